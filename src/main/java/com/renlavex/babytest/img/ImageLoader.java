/*
 * Declares an empty public class with no fields or methods.
 */
package com.renlavex.babytest.img;

public class ImageLoader {
}
