package cn.belrevex.network.task;

/**
 * A failed request or task step. The message is the text shown to the user (the server's info
 * text, or a local description of the failure); nothing reads the code.
 */
public class TaskException extends Exception {

	private static final long serialVersionUID = -3725458321095722307L;

	public TaskException(String code, String message) {
		super(message);
	}
}
