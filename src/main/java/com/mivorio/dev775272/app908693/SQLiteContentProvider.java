/*
 * Abstract ContentProvider base that keeps a per-thread transaction flag.
 */
package com.mivorio.dev775272.app908693;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
   private final ThreadLocal<Boolean> inTransaction = new ThreadLocal();
}
