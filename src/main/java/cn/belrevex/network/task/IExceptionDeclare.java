/*
 * Declares one method that turns a data string into a message.
 */
package cn.belrevex.network.task;

/**
 * 解析异常信息接口
 */
public interface IExceptionDeclare {
    String declareMessage(String datas);
}
