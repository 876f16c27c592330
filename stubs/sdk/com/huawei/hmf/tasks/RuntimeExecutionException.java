// Stand-in for HMS Tasks (RuntimeExecutionException: getResult() of a failed task).
package com.huawei.hmf.tasks;
public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) { super(cause); }
}
