package cn.belrevex.money.entity;

import java.io.Serializable;

/**
 * The reply envelope {"status":..,"info":..,"data":..}. Subclasses declare getData/setData with
 * the concrete type, which tells the JSON parser what data holds.
 */
public abstract class ABaseBean<T> implements Serializable {

	private static final long serialVersionUID = -6386420452306458131L;

	private int status;

	private String info;

	protected T data;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public abstract T getData();

	public abstract void setData(T data);
}
