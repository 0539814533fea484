package m.manochehri.zaniar.hanbanaborina.keyboard.emoji.apple;

import java.util.ArrayList;

/**
 * One icon set of the emoji keyboard: a list of drawable ids for each category, in the order of
 * the emoji strings in EmojiCategory. Subclasses fill the five lists in their constructors.
 */
public abstract class EmojiSetProvider {

    protected ArrayList<Integer> places;
    protected ArrayList<Integer> objects;
    protected ArrayList<Integer> people;
    protected ArrayList<Integer> symbols;
    protected ArrayList<Integer> nature;

    public ArrayList<Integer> peopleIcons() {
        return people;
    }

    public ArrayList<Integer> thingsIcons() {
        return objects;
    }

    public ArrayList<Integer> natureIcons() {
        return nature;
    }

    public ArrayList<Integer> placesIcons() {
        return places;
    }

    public ArrayList<Integer> symbolsIcons() {
        return symbols;
    }
}
