package org.talbenix.ashaaccount.database.db;

import a.p.d;

/**
 * Abstract; AppDatabase_Impl below is the concrete subclass used.
 */
public abstract class AppDatabase extends d {
}
