/*
 * Stand-in for com.shared.common.io.ReadResult of the maker's shared library, which can't be had:
 * only the members that the repeater tool calls.
 */
package com.shared.common.io;

import java.util.List;

/** The outcome of reading a file: whether it was read, and its lines. */
public final class ReadResult {
    public final boolean success;
    public final List lines;

    public ReadResult(final boolean success, final List lines) {
        this.success = success;
        this.lines = lines;
    }
}
