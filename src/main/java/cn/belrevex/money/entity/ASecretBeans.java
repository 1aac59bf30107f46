/*
 * Holds an encrypted server response (status, info and an encrypted payload) and turns it into a
 * plain response bean. decryptBean first checks the status. It then decrypts the payload key with
 * RSA using the app's public key and decrypts the payload with DES using that key. Finally it
 * creates the requested ABaseBean subclass and fills its data by parsing the JSON into the generic
 * return type of that class's own getData.
 */
package cn.belrevex.money.entity;

import cn.belrevex.money.base.AppConstants;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.support.secure.DESHelper;
import cn.belrevex.support.secure.RSAHelper;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class ASecretBeans implements Serializable {

	private static final long serialVersionUID = 2136916463126941598L;
	private int status;
	private String info;
	private ASecretBean data;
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
	
	public ASecretBean getData() {
		return data;
	}
	public void setData(ASecretBean data) {
		this.data = data;
	}
	
	public <T> T decryptBean(Class<T> clazz) throws TaskException {
		// An error status throws with the server's info message before any decryption is tried.
		if (getStatus() == AppConstants.API_STATUS_NO) {
    		// 服务器返回错误
    		throw new TaskException(null, getInfo());
    	}
    	// 解密
    	ASecretBean aSecretBean = getData();
    	
    	String decryptKey = aSecretBean.getKey();
    	decryptKey = RSAHelper.decryptPublic(decryptKey, AppConstants.PUBLICKEY);
    	
    	String decryptInfo = aSecretBean.getInfo();
    	decryptInfo = DESHelper.decrypt(decryptInfo, decryptKey);
    	
		try {
			// clazz needs a no-argument constructor and must extend ABaseBean; otherwise the
			// instantiation or the cast fails inside this try and ends as a TaskException.
			ABaseBean<T> aBaseBean = (ABaseBean<T>)clazz.newInstance();
			aBaseBean.setStatus(getStatus());
			aBaseBean.setInfo(getInfo());
			// getDeclaredMethod finds only a getData declared by clazz itself, as in ABeans or
			// BranchBeanBeans. Its generic return type, for example List<ABean>, tells fastjson
			// which element type to build.
			Method method = aBaseBean.getClass().getDeclaredMethod("getData");
			Type type = method.getGenericReturnType();
			aBaseBean.setData(JSON.parseObject(decryptInfo, type));
			return (T)aBaseBean;
		} catch (Exception e) {
			throw new TaskException(null, "实例化失败！");
		}
    	
	}

}
