/*
 * File filter for Windows Enhanced Metafile images with the emf extension.
 */
package com.daltevex.util.file.filter;

public class EmfFileFilter extends AbstractFileFilter {
    public EmfFileFilter() {
        super("Windows Enhanced Metafile", "emf");
    }
}
