/*
 * A checked exception that carries a numeric error code, plus an optional wrapped exception, for
 * the database and file helpers. Callers pick one of the ERR_ constants. The message shows only
 * that number.
 */
package com.fenlevex.common.utils.error;

/**
 * 数据库和压缩备份文件操作异常类
 */
public class DatabaseException extends Exception {

    public static final int ERR_DATABASE_INVALID_PARAMETION = 3100;
    public static final int ERR_DATABASE_NOT_OPEN = 3101;
    public static final int ERR_DATABASE_GET_STRING = 3102;
    public static final int ERR_DATABASE_READ_SETTINGS = 3102;
    public static final int ERR_DATABASE_ALREADY_OPEN = 3103;
    public static final int ERR_DATABASE_OPEN_INVALID_PARAMETION = 3104;
    public static final int ERR_DATABASE_CREATE_DIRECTORY_FOR_OPEN_DATABASE = 3105;
    public static final int ERR_DATABASE_OPEN_DATABASE_FIALED = 3106;
    public static final int ERR_DATABASE_EXEC = 3108;
    public static final int ERR_DATABASE_RAWQUERY = 3109;
    public static final int ERR_DATABASE_CHECK_FAILED = 3310;

    private int errorCode = 0;
    private Exception cause;

    public DatabaseException(int errorCode) {
        this.errorCode = errorCode;
    }
    
    public DatabaseException(int errorCode, Exception ex) {
        this.errorCode = errorCode;
        this.cause = ex;
    }

    /**
     * The message is built from the code alone; for example, ERR_DATABASE_NOT_OPEN gives "error
     * code: 3101".
     */
    @Override
    public String getMessage() {
        return "error code: " + this.errorCode;
    }
}
