// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

/** An entity's haki: experience of each kind, overuse against its maximum, and haoshoku colour. */
public interface IHakiData {
    float getBusoshokuHakiExp();

    void setBusoshokuHakiExp(float value);

    float getKenbunshokuHakiExp();

    void setKenbunshokuHakiExp(float value);

    float getHaoshokuHakiExp();

    void setHaoshokuHakiExp(float value);

    /** Busoshoku + kenbunshoku + haoshoku experience. */
    float getTotalHakiExp();

    int getHakiOveruse();

    void setHakiOveruse(int value);

    void alterHakiOveruse(int value);

    int getMaxOveruse();

    void setMaxOveruse(int value);

    int getHaoshokuHakiColour();

    void setHaoshokuHakiColour(int colour);
}
