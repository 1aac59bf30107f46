/*
 * Wraps a response whose data is a list of ABean and adds a length field. length is transient, so
 * Java serialization skips it and it reads back as 0. getData is declared in this class, which
 * lets ASecretBeans.decryptBean read List<ABean> as the parse type.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class ABeans extends ABaseBean<List<ABean>> implements Serializable {

	private static final long serialVersionUID = 8403150304261640414L;
	
	private transient long length;

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

    @Override
    public List<ABean> getData() {
        return data;
    }

    @Override
    public void setData(List<ABean> data) {
        this.data = data;
    }

}
