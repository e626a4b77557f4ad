/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanlezo.apps.t4b.views;

public class ViewVideoPlayer {
}
