/*
 * An empty package-private class with no fields or methods.
 */
package com.ui.base;

class Marker {
}
