/*
 * Lets an object expose its surname for reading and replacing.
 */
package net.fensania.zazaaddon.api;

public interface IHasSurname {

    String getSurname();

    void setSurname(String newSurname);
}
