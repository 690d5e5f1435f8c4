package com.daltevex.util.cli;

/**
 * A command line option (see org.apache.avalon.excalibur.cli.CLOptionDescriptor, which does the work).
 */
public class CLOptionDescriptor {
    final org.apache.avalon.excalibur.cli.CLOptionDescriptor descriptor;

    public CLOptionDescriptor(String name, int flags, int id, String description) {
        descriptor = new org.apache.avalon.excalibur.cli.CLOptionDescriptor(name, flags, id, description);
    }
}
