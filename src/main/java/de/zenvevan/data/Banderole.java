package de.zenvevan.data;

/**
 * The banderole an offer comes with; an offer row keeps the id of its stored banderole.
 */
public class Banderole extends BaseModel {
}
