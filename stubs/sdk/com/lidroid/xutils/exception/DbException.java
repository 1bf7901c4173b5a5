/*
 * Stand-in for xUtils 2's DbException (no registry serves xUtils): the checked exception DbUtils throws when a
 * statement fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause);
    }
}
