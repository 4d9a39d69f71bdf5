// Stand-in for the Places compatibility library's AutocompleteFilter (not served): a type only.
package com.google.android.libraries.places.compat;

public class AutocompleteFilter {
}
