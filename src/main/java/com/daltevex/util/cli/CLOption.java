/*
 * Read-only wrapper over one option parsed by the Avalon Excalibur library; only this package can
 * create it.
 */
package com.daltevex.util.cli;

/**
 * One parsed option or plain argument (id 0).
 */
public class CLOption {
    private final org.apache.avalon.excalibur.cli.CLOption option;

    CLOption(org.apache.avalon.excalibur.cli.CLOption option) {
        this.option = option;
    }

    public int getId() {
        return option.getId();
    }

    public String getArgument() {
        return option.getArgument();
    }
}
