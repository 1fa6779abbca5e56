/*
 * Adapts an Android SQLiteProgram to the SqlProgram interface; close simply forwards to the
 * wrapped program.
 */
package com.bravilin.photolab;

import android.database.sqlite.SQLiteProgram;

public class SqliteProgramWrapper implements SqlProgram {
    public final SQLiteProgram program;

    public SqliteProgramWrapper(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void close() {
        program.close();
    }
}
