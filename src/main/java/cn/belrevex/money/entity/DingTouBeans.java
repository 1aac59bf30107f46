/*
 * Wraps a response whose data is a list of DingTouBean and adds a transient length field that
 * serialization skips. Because getData is declared here, ASecretBeans.decryptBean can take
 * List<DingTouBean> from it as the parse type.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class DingTouBeans extends ABaseBean<List<DingTouBean>> implements Serializable {
    
    private static final long serialVersionUID = 4967683099896700751L;
  
    private transient long length;
    
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    @Override
    public List<DingTouBean> getData() {
        return data;
    }

    @Override
    public void setData(List<DingTouBean> data) {
        this.data = data;
    }

}
