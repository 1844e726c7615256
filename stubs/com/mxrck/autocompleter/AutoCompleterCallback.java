// Stand-in written for this project (not the original library), with only the members the program calls.
package com.mxrck.autocompleter;

public interface AutoCompleterCallback {

    void callback(Object selectedItem);
}
