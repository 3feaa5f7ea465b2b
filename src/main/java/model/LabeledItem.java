/*
 * Item contract exposing a title, a description and an object-matching test.
 */
package model;

public interface LabeledItem<T> extends ItemBase {
    String getDescription();

    String getTitle();

    boolean matches(Object obj);
}
