package controlP5;

/** Stand-in for controlP5's MultiListButton: a button listing more beneath it. */
public class MultiListButton extends MultiList {
}
