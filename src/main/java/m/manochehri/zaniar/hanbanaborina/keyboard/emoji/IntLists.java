/*
 * Boxes a varargs int array into a new ArrayList of Integer in the same order; with no arguments
 * the list is empty.
 */
package m.manochehri.zaniar.hanbanaborina.keyboard.emoji;

import java.util.ArrayList;

public class IntLists {

  public static final ArrayList<Integer> toIntegerList(int... values) {
    ArrayList<Integer> result = new ArrayList<>();
    int length = values.length;
    for (int i = 0; i < length; i++)
      result.add(values[i]);
    return result;
  }

}
