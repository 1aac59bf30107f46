/*
 * Wraps a response whose data is a list of BranchBean and adds a transient length field that
 * serialization skips. Because getData is declared here, ASecretBeans.decryptBean can read
 * List<BranchBean> from it as the parse type for the decrypted JSON.
 */
package cn.belrevex.money.entity;

import java.io.Serializable;
import java.util.List;

public class BranchBeanBeans extends ABaseBean<List<BranchBean>> implements Serializable {
    
    private static final long serialVersionUID = -5952068214138021839L;
    
    private transient long length;
    
    public long getLength() {
        return length;
    }
    
    public void setLength(long length) {
        this.length = length;
    }

    @Override
    public List<BranchBean> getData() {
        return data;
    }

    @Override
    public void setData(List<BranchBean> data) {
        this.data = data;
    }

}
