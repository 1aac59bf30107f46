/*
 * Wraps the server endpoints for the account, asset, trading, address and bill features in one
 * shared instance. Each method fills a Params object with the keys its endpoint expects, finds the
 * endpoint by setting name with getSetting, and calls an inherited doGet, doPost or doSecretPost
 * helper, which returns a parsed bean or throws TaskException. Methods that ask for an
 * ASecretBeans then call decryptBean to get the typed result; the others parse straight into the
 * final type. getAllAssets and zhangdan also reshape one data object into a labelled ExtraBean
 * list for display. The two overridden config methods supply the HTTP utility and the base
 * settings, and the shared instance holds the cache mode.
 */
package cn.belrevex.money.biz;

import android.text.TextUtils;

import cn.belrevex.money.base.AppConstants;
import cn.belrevex.money.base.AppContext;
import cn.belrevex.money.entity.ABean;
import cn.belrevex.money.entity.ABeans;
import cn.belrevex.money.entity.ASecretBeans;
import cn.belrevex.money.entity.AllAssets1Beans;
import cn.belrevex.money.entity.AllAssetsBean;
import cn.belrevex.money.entity.AllAssetsBeans;
import cn.belrevex.money.entity.ApplyCheckBeans;
import cn.belrevex.money.entity.BranchBeanBeans;
import cn.belrevex.money.entity.BuyShowBeans;
import cn.belrevex.money.entity.CommonBean;
import cn.belrevex.money.entity.DingQi1Beans;
import cn.belrevex.money.entity.DingQiBeans;
import cn.belrevex.money.entity.DingQiDetailBeans;
import cn.belrevex.money.entity.DingTouBeans;
import cn.belrevex.money.entity.ExtraBean;
import cn.belrevex.money.entity.ExtraBeans;
import cn.belrevex.money.entity.FinanceBeans;
import cn.belrevex.money.entity.HomeBeans;
import cn.belrevex.money.entity.HomePrivateBeans;
import cn.belrevex.money.entity.HuoQiBeans;
import cn.belrevex.money.entity.HuoQiDataBeans;
import cn.belrevex.money.entity.JinMiBeans;
import cn.belrevex.money.entity.JinbaoxianglistBeans;
import cn.belrevex.money.entity.LiXiBeans;
import cn.belrevex.money.entity.LineChartBeans;
import cn.belrevex.money.entity.LixidetailBeans;
import cn.belrevex.money.entity.MyAssetsBeans;
import cn.belrevex.money.entity.MyOrderBeans;
import cn.belrevex.money.entity.MyPositionsBeans;
import cn.belrevex.money.entity.NewsBeans;
import cn.belrevex.money.entity.OrderConfirmBeans;
import cn.belrevex.money.entity.ProductsBeans;
import cn.belrevex.money.entity.RuKuBeans;
import cn.belrevex.money.entity.SellShowBeans;
import cn.belrevex.money.entity.TradeTimeBeans;
import cn.belrevex.money.entity.account.AccountBeans;
import cn.belrevex.money.entity.account.AddressBeans;
import cn.belrevex.money.entity.account.BanksBean;
import cn.belrevex.money.entity.account.MyBankBean;
import cn.belrevex.money.entity.report.BillDetailsBean;
import cn.belrevex.money.entity.report.JiaoyidetailBeans;
import cn.belrevex.money.entity.report.JiaoyilistBeans;
import cn.belrevex.money.entity.report.ZhangdanBean;
import cn.belrevex.money.entity.report.ZhangdanBeans;
import cn.belrevex.money.http.JJBHttpUtility;
import cn.belrevex.network.biz.ABizLogic;
import cn.belrevex.network.http.HttpConfig;
import cn.belrevex.network.http.IHttpUtility;
import cn.belrevex.network.task.TaskException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * getSetting, the request helpers and setCacheMode are not declared here, so they come from
 * ABizLogic. This class adds only the HTTP utility, the base config and the per-endpoint methods.
 */
public class JJBBizlogic extends ABizLogic{
	

	/**
	 * The constructors are private, so getInstance is the only way to get an instance. The
	 * no-argument form keeps whatever cache mode ABizLogic's own no-argument constructor sets.
	 */
	private JJBBizlogic() { }
	private JJBBizlogic(CacheMode cacheMode) {
		super(cacheMode);
	}
	/**
	 * Both getInstance overloads share this field. It is assigned only while it is null, so once
	 * set it is never replaced, and every caller works with the same object and the same cache
	 * mode.
	 */
	private static JJBBizlogic instance;
	/**
	 * Creates the instance lazily and repeats the null check inside the lock, so two threads
	 * racing on first use do not both construct one. If getInstance(CacheMode) ran first, this
	 * returns that same object with the mode it was last given, not a default mode.
	 */
	public static JJBBizlogic getInstance() {
		if (instance == null) {
			synchronized (JJBBizlogic.class) {
				if (instance == null) {
					instance = new JJBBizlogic();
				}
			}
		}
		return instance;
	}
	/**
	 * The first call passes the cache mode to the constructor; later calls apply it with
	 * setCacheMode on the shared object. The change reaches everyone: if screen A asks for one
	 * mode and screen B then asks for another, A's reference now carries B's mode.
	 */
	public static JJBBizlogic getInstance(CacheMode cacheMode) {
		if (instance == null) {
			synchronized (JJBBizlogic.class) {
				if (instance == null) {
					instance = new JJBBizlogic(cacheMode);
				}
			}
		} else {
			instance.setCacheMode(cacheMode);
		}
		return instance;
	}
	
	/**
	 * Supplies the HTTP utility that the inherited request helpers use, returning a new
	 * JJBHttpUtility on each call.
	 */
	@Override
	protected IHttpUtility configHttpUtility() {
		return new JJBHttpUtility();
	}
	
	/**
	 * The base URL is the value of the base_url setting. The cookie is copied from AppContext only
	 * when TextUtils.isEmpty says it is neither null nor empty, so otherwise config.cookie keeps
	 * its HttpConfig default.
	 */
	@Override
	protected HttpConfig configHttpConfig() {
		HttpConfig config = new HttpConfig();
		config.baseUrl = getSetting("base_url").getValue();
		if(!TextUtils.isEmpty(AppContext.getCookie())){
			config.cookie = AppContext.getCookie();
		}
		return  config;
	}
	
	/**
	 * 注册时行请求验证码
	 * @return
	 * @throws TaskException
	 */
	public CommonBean registSendVerifiCode(String phone)throws TaskException {
        // The phone number goes out under the key username, the same key the check and password
        // steps of registration use.
        cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("username", phone);
        // Uses plain doPost rather than the secret helper, and the reply parses straight into
        // CommonBean.
        return doPost(getSetting("registSendVerifiCode") , params, CommonBean.class,null);
    }

	
	/**
	 * 注册时行检验验证码
	 * @param username
	 * @param smsCode
	 * @return
	 * @throws TaskException
	 */
	public CommonBean registCheckVerifiCode(String username,String smsCode)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("username", username);
        params.addParameter("smsCode", smsCode);
        // Sends the same username key as registSendVerifiCode together with the code the user
        // typed. The two calls are linked only by the username value the caller passes.
        return doPost(getSetting("registCheckVerifiCode") , params, CommonBean.class,null);
	}
	
	/**
	 * 注册时填写多次密码
	 * @param username
	 * @param password
	 * @param passwordTwo
	 * @return
	 * @throws TaskException
	 */
	public CommonBean registSetPassword(String username,String password,String passwordTwo)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("username", username);
        params.addParameter("password", password);
        params.addParameter("passwordTwo", passwordTwo);
		// This endpoint's reply is read as ASecretBeans and unwrapped with decryptBean.
		// checkIdCard and the bank card calls instead pass CommonBean.class to doSecretPost
		// directly, so each endpoint must stay on the form its reply uses.
		ASecretBeans retBean = doSecretPost(getSetting("registSetPassword") , params, ASecretBeans.class,AppConstants.PUBLICKEY,null);
		return retBean.decryptBean(CommonBean.class);
	}
	
	/**
	 * 验证身份证号码每个用户只能输入一次
	 * @param mid
	 * @param idCard
	 * @return
	 * @throws TaskException
	 */
	public CommonBean checkIdCard(String mid,String idCard)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("idCard", idCard);
        // Goes through doSecretPost with the public key but is parsed straight into CommonBean,
        // with no decryptBean step.
        return doSecretPost(getSetting("checkIdCard") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	
	/**
	 * 行银行卡四要素验证
	 * @param mid
	 * @param bankcardNum
	 * @param bankName
	 * @param idCard
	 * @param trueName
	 * @param phone
	 * @return
	 * @throws TaskException
	 */
	public CommonBean bankCardCheck(String mid,String bankcardNum,String bankName,String idCard,
			String trueName,String phone)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("mid", mid);
                        params.addParameter("bankcardNum", bankcardNum);
                        params.addParameter("bankName", bankName);
                        params.addParameter("idCard", idCard);
                        params.addParameter("trueName", trueName);
                        // The phone argument is sent under the key username, matching the
                        // registration and login calls rather than a key named phone.
                        params.addParameter("username", phone);
		return doSecretPost(getSetting("bankCardCheck") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	/**
	 * 绑定银行卡
	 * @param mid
	 * @param bankcardNum
	 * @param bankName
	 * @param idCard
	 * @param trueName
	 * @param phone
	 * @param tradePassword
	 * @param tradePasswordTwo
	 * @return
	 * @throws TaskException
	 */
	public CommonBean bindingBankcard(String mid,String bankcardNum,String bankName,String idCard,
			String trueName,String phone,String tradePassword,String tradePasswordTwo)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("mid", mid);
                        params.addParameter("bankcardNum", bankcardNum);
                        params.addParameter("bankName", bankName);
                        params.addParameter("idCard", idCard);
                        params.addParameter("trueName", trueName);
                        params.addParameter("username", phone);
                        params.addParameter("tradePassword", tradePassword);
                        params.addParameter("tradePasswordTwo", tradePasswordTwo);
		// Sends the same six values as bankCardCheck plus both trade password fields. The two
		// passwords are forwarded as given, with no comparison between them here.
		return doSecretPost(getSetting("bindingBankcard") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	/**
	 * 解绑银行卡
	 * @param mid
	 * @return
	 * @throws TaskException
	 */
	public CommonBean relieveBankcard(String mid)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("mid", mid);
		// Only mid identifies the card to unbind, and the reply is read directly as CommonBean.
		return doSecretPost(getSetting("relieveBankcard") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	
	/**
	 * 会员行登录
	 * @param name
	 * @param pwd
	 * @return
	 * @throws TaskException
	 */
	public AccountBeans accountLogin(String name, String pwd)throws TaskException {
        cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("username", name);
        params.addParameter("password", pwd);
        // Credentials go under username and password, and the reply is unwrapped with decryptBean
        // into AccountBeans rather than parsed as that type directly.
        ASecretBeans retBean =  doSecretPost(getSetting("accountLogin") , params, ASecretBeans.class,AppConstants.PUBLICKEY,null);
        return retBean.decryptBean(AccountBeans.class);
    }
	
	/**
	 * 忘记登录密码验证请求验证码
	 * 或者 更换绑定手机号请求验证码
	 * @param phone
	 * @return
	 * @throws TaskException
	 */
	public CommonBean sendMessageVerifiCode(String phone)throws TaskException {
        cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("username", phone);
        // Builds the same request as registSendVerifiCode; only the setting name differs, so the
        // two flows can resolve to different endpoints.
        return doPost(getSetting("sendMessageVerifiCode") , params, CommonBean.class,null);
    }
	
	/**
	 * 忘记登录密码检验验证码<br/>
	 * 或者 更换绑定手机号检验验证码
	 * @param username
	 * @param smsCode
	 * @return
	 * @throws TaskException
	 */
	public CommonBean checkMessageVerifiCode(String username,String smsCode)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("username", username);
        params.addParameter("smsCode", smsCode);
        // Mirrors registCheckVerifiCode except for the setting name.
        return doPost(getSetting("checkMessageVerifiCode") , params, CommonBean.class,null);
	}
	
	/**
	 * 忘记登录密码重新设置密码
	 * @param username
	 * @param password
	 * @param passwordTwo
	 * @return
	 * @throws TaskException
	 */
	public CommonBean resetLoginPassword(String username,String password,String passwordTwo)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("username", username);
        params.addParameter("password", password);
        params.addParameter("passwordTwo", passwordTwo);
		// Unlike registSetPassword, which sends the same three keys, this reply parses straight
		// into CommonBean with no decryptBean step.
		return doSecretPost(getSetting("resetLoginPassword") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	/**
	 * 更换登录密码
	 * @param username
	 * @param passwordOld
	 * @param password
	 * @param passwordTwo
	 * @return
	 * @throws TaskException
	 */
	public CommonBean saveLoginPassword(String username,String passwordOld,String password,String passwordTwo)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("username", username);
        params.addParameter("passwordOld", passwordOld);
        params.addParameter("password", password);
        params.addParameter("passwordTwo", passwordTwo);
		// The old password and both new entries are forwarded unchanged next to username, and no
		// comparison between them happens on this side.
		return doSecretPost(getSetting("saveLoginPassword") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	/**
	 * 更换交易密码
	 * @param mid
	 * @param tradePasswordOld
	 * @param tradePassword
	 * @param tradePasswordTwo
	 * @return
	 * @throws TaskException
	 */
	public CommonBean saveTradePassword(String mid,String tradePasswordOld,String tradePassword,String tradePasswordTwo)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("tradePasswordOld", tradePasswordOld);
        params.addParameter("tradePassword", tradePassword);
        params.addParameter("tradePasswordTwo", tradePasswordTwo);
		// Keyed by mid, not username, unlike saveLoginPassword; the three trade password fields
		// are forwarded unchanged.
		return doSecretPost(getSetting("saveTradePassword") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	/**
	 * 忘记交易密码
	 * @param mid
	 * @param tradePassword
	 * @param tradePasswordTwo
	 * @return
	 * @throws TaskException
	 */
	public CommonBean findTradePassword(String mid,String tradePassword,String tradePasswordTwo)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("tradePassword", tradePassword);
        params.addParameter("tradePasswordTwo", tradePasswordTwo);
		// Sends no old trade password, unlike saveTradePassword; only mid and the new pair go out.
		return doSecretPost(getSetting("findTradePassword") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	/**
	 * 检查交易密码是否正确
	 * @param mid
	 * @param tradePassword
	 * @return
	 * @throws TaskException
	 */
	public CommonBean checkTradePassword(String mid,String tradePassword)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("tradePassword", tradePassword);
		// The check happens on the server side of the call; this method only forwards mid and the
		// password and returns the CommonBean reply.
		return doSecretPost(getSetting("checkTradePassword") , params, CommonBean.class,AppConstants.PUBLICKEY,null);
	}
	
	/**
	 * 获取主页数据
	 * @param mid
	 * @param password
	 * @return
	 * @throws TaskException
	 */
	public HomePrivateBeans getHomePrivateData(String mid,String password)throws TaskException {
        cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        // The value passed as mid is sent under the key username here, not mid or userid, so
        // callers must pass whatever identifier this endpoint expects in that slot.
        params.addParameter("username", mid);
        params.addParameter("password", password);
        ASecretBeans retBean =  doSecretPost(getSetting("index_index") , params, ASecretBeans.class,AppConstants.PUBLICKEY,null);
        return retBean.decryptBean(HomePrivateBeans.class);
        
    }
	/**
	 * 获取未登陆主页数据
	 * @return
	 * @throws TaskException
	 */
	public HomeBeans getHomeData()throws TaskException {
        // Uses parameterless doGet, so no user identifier is sent; getHomePrivateData is the
        // per-user form.
        return doGet(getSetting("index_nologin"), HomeBeans.class);
    }
    
    /**
     * 获取全部资产数据
     * @param mid
     * @return
     * @throws TaskException
     */
    public ExtraBeans getAllAssets(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                    params.addParameter("userid", mid);
    	// The reply is unwrapped to AllAssetsBeans, then reshaped below into an ExtraBeans list.
    	ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("member_allzichan"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	AllAssetsBeans retBean  = retbeanSecret.decryptBean(AllAssetsBeans.class);
        // Stays null when decryptBean yields null, and that null is what the caller receives.
        ExtraBeans retbeans = null;
        if(retBean != null){
        	retbeans = new ExtraBeans(retBean);
	        // Status and info are copied across, so the reshaped bean carries the same outcome as
	        // the decrypted one.
	        retbeans.setStatus(retBean.getStatus());
        	retbeans.setInfo(retBean.getInfo());
        	// When the reply has no data, datas stays null, setData(null) runs below, and no extra
        	// map is attached.
        	List<ExtraBean> datas = null;
        	if(retBean.getData()!=null){
	        	datas = new ArrayList<ExtraBean>();
	        	AllAssetsBean data =retBean.getData();
	        	// The total, zichan, goes into the extra map instead of the list, so the list
	        	// holds only the ten labelled rows that follow.
	        	Map<String,Object> extra = new HashMap<String, Object>();
	        	extra.put("zichan", data.getZichan());
	        	retbeans.setExtraData(extra);
		        // Rows are added in display order, and each pairs a fixed label with one field of
		        // data; moving these lines changes the order of the returned list.
		        datas.add(new ExtraBean("我的钱包", data.getJinmi()));
		        datas.add(new ExtraBean("当日充值", data.getChongzhi()));
		        datas.add(new ExtraBean("当日提现", data.getTixian()));
		        datas.add(new ExtraBean("上期利息", data.getYesterlixi()));
		        datas.add(new ExtraBean("定投权益", data.getDingqi()));
		        datas.add(new ExtraBean("活期权益", data.getChicang()));
		        datas.add(new ExtraBean("活期盈亏", data.getCcyingkui()));
		        datas.add(new ExtraBean("冻结资金", data.getDongjiezijin()));
		        datas.add(new ExtraBean("手续费", data.getShouxufei()));
		        datas.add(new ExtraBean("商品加工费", data.getJiagongfei()));
        	}
	        // Runs even when datas is null, so a non-null result always has its data set, possibly
	        // to null.
	        retbeans.setData(datas);
        }
    	return retbeans;
    }
    
    /**
     * 获取商品信息
     * @param mtype
     * @return
     * @throws TaskException 
     */
    public ProductsBeans getProducts(int mtype) throws  TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                    // mtype is added as an int, and the reply parses straight into ProductsBeans
                    // without decryptBean.
                    params.addParameter("mtype", mtype);
return doPost(getSetting("dingtou_goodslist"), params, ProductsBeans.class, null);
    }
    
    /**
     * mid goes out under the key userid and p is passed through unchanged; the reply is unwrapped
     * from ASecretBeans into MyOrderBeans.
     */
    public MyOrderBeans getMyOrders(String mid,String p) throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                params.addParameter("userid", mid);
                params.addParameter("p", p);
        ASecretBeans retSecretBean = doSecretPost(getSetting("dingtou_mytiqu"), params, ASecretBeans.class, AppConstants.PUBLICKEY, null);
		return retSecretBean.decryptBean(MyOrderBeans.class);
    }
    
    /**
     * 矿石兑换详细
     * @param pid
     * @return
     * @throws TaskException
     */
    public HuoQiDataBeans getDingTouMsg(String pid)throws TaskException {
        cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("pid", pid);
        // Plain doPost keyed only by pid, so no user identifier is sent.
        return doPost(getSetting("dingtou_msg") , params, HuoQiDataBeans.class,null);
    }
    
    /**
     * 获取我的矿石兑换订单
     * @param mid
     * @return
     */
    public MyOrderBeans getMyTiHuo(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("userid", mid);
		// Returns the same MyOrderBeans type as getMyOrders, but from the mytihuo setting and
		// without the p value.
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("mytihuo"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(MyOrderBeans.class);
    } 
    
    
    /**
     * 提货订单查询
     * @param mid
     * @param pid
     * @return
     * @throws TaskException
     */
    public OrderConfirmBeans getOrderConfirm(String mid,String pid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("userid", mid);
                                params.addParameter("pid", pid);
		// Both mid, under userid, and pid are sent, and the reply is unwrapped into
		// OrderConfirmBeans.
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("dingtou_tiqu"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(OrderConfirmBeans.class);
    }
    
    /**
     * 获取定投数据
     * @param mid
     * @return
     */
    public DingTouBeans getDingTou(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("userid", mid);
		// Sends a single userid key through the secret post and unwraps the reply into
		// DingTouBeans.
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("member_dingtou"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(DingTouBeans.class);
    }
    
    /**
     * 获取现场持仓数据
     * @param mid
     * @return
     * @throws TaskException
     */
    public MyPositionsBeans getChiCang(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("userid", mid);
		// Same request shape as getDingTou against member_chicang, unwrapped into
		// MyPositionsBeans.
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("member_chicang"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(MyPositionsBeans.class);
    }
    
    /**
     * 获取活期矿石买多的详细数据
     * @param mid
     * @return
     * @throws TaskException
     */
    public BuyShowBeans getBuyShow(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("userid", mid);
		// Same single-key pattern as getDingTou and getChiCang, using the buyshow setting and
		// BuyShowBeans.
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("buyshow"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(BuyShowBeans.class);
    }
    
    /**
     * Counterpart of getBuyShow that uses the sellshow setting and SellShowBeans.
     */
    public SellShowBeans getSellShow(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("userid", mid);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("sellshow"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(SellShowBeans.class);
    }
    
    /**
     * 获取我的资产
     * @param mid
     * @return
     * @throws TaskException 
     */
    public MyAssetsBeans getMyAssets(String mid) throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			// This endpoint takes the identifier under mid, while getAllAssets sends the
        			// same kind of value under userid; the key name follows each endpoint.
        			params.addParameter("mid", mid);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("myzichan"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(MyAssetsBeans.class);
    }
    
    /**
     * Same mid-keyed secret post as getMyAssets, against the myzichanmap_secret setting and
     * unwrapped into AllAssets1Beans.
     */
    public AllAssets1Beans getAllAssets1(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("myzichanmap_secret"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(AllAssets1Beans.class);
    }
    
    /**
     * type and p are strings passed through unchanged next to mid, and the reply is unwrapped into
     * LiXiBeans.
     */
    public LiXiBeans getLiXi(String mid,String type,String p)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("type", type);
        params.addParameter("p", p);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("lixilist_secret"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(LiXiBeans.class);
    }
    
    /**
     * pid is an int here and is added as such, and the detail reply is unwrapped into
     * LixidetailBeans.
     */
    public LixidetailBeans getLiXiDetail(String mid,int pid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("pid", pid);
        			
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("lixidetail_secret"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(LixidetailBeans.class);
    }
    
    
    /**
     * Uses the jinbaoxiang_secret setting and returns DingQi1Beans, a different type from the
     * DingQiBeans that DingQiShow and dtmairu return.
     */
    public DingQi1Beans getDingQi(String mid,String mtype)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("mtype", mtype);
        			
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("jinbaoxiang_secret"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(DingQi1Beans.class);
    }
    
    /**
     * mtype and status are ints and p is a string, each added under its own name next to mid.
     */
    public JinbaoxianglistBeans getMyJinbaoxianglist(String mid,int mtype,int status,String p)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("mtype", mtype);
        params.addParameter("status", status);
        params.addParameter("p", p);
        			
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("jinbaoxianglist"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(JinbaoxianglistBeans.class);
    }
    
    /**
     * Takes the same parameters as getDingQi but calls jinqiandai_secret and unwraps into
     * HuoQiBeans.
     */
    public HuoQiBeans getHuoQi(String mid,String mtype)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("mtype", mtype);
        			
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("jinqiandai_secret"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(HuoQiBeans.class);
    }
    
    /**
     * Detail lookup by an int pid, unwrapped into DingQiDetailBeans.
     */
    public DingQiDetailBeans getDingQiDetail(String mid,int pid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("mid", mid);
        params.addParameter("pid", pid);
        
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("jinbaoxiangdetail_secret"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(DingQiDetailBeans.class);
    }
    
    /**
     * Calls the doSecretPost overload that takes dKey after the public key. dKey is not added to
     * params, and the reply parses straight into CommonBean.
     */
    public CommonBean BuyCommit(String userid, String num, String mtype, String dKey) throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("userid", userid);
        params.addParameter("num", num);
        params.addParameter("mtype", mtype);
		return doSecretPost(getSetting("buycommit"), params,CommonBean.class,AppConstants.PUBLICKEY,dKey, null);
    }
    
    /**
     * Identical to BuyCommit apart from the sellcommit setting.
     */
    public CommonBean SellCommit(String userid, String num, String mtype, String dKey) throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("userid", userid);
        params.addParameter("num", num);
        params.addParameter("mtype", mtype);
    	return  doSecretPost(getSetting("sellcommit"), params,CommonBean.class,AppConstants.PUBLICKEY,dKey,  null);
    }
    
    /**
     * Adds pid to the BuyCommit parameters and posts to dingqi_commit through the same dKey
     * overload.
     */
    public CommonBean DingQiCommit(String userid, String pid,String num, String mtype, String dKey) throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("userid", userid);
        params.addParameter("pid", pid);
        params.addParameter("num", num);
        params.addParameter("mtype", mtype);
    	return  doSecretPost(getSetting("dingqi_commit"), params,CommonBean.class,AppConstants.PUBLICKEY,dKey,  null);
    }
    
    /**
     * 获取金米页面数据
     * @param name
     * @return
     * @throws TaskException
     */
    public JinMiBeans getJinMis(String name , String more) throws TaskException {
    	// name is sent under userid and more is passed through unchanged; the reply is unwrapped
    	// into JinMiBeans.
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("userid", name);
                        params.addParameter("more", more);
    	ASecretBeans accbeans  = doSecretPost(getSetting("member_lixi"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return accbeans.decryptBean(JinMiBeans.class);
    }
    
    /**
     * Sends mid under userid. dtmairu returns the same DingQiBeans type but sends the identifier
     * under mid.
     */
    public DingQiBeans DingQiShow(String mid,String pid)throws TaskException {
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        params.addParameter("userid", mid);
        params.addParameter("pid", pid);
    	ASecretBeans retBeanSecret = doSecretPost(getSetting("dingqi"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retBeanSecret.decryptBean(DingQiBeans.class);
    }
    
	/**
	 * 获取买入数据
	 * @param userid
	 * @param pid
	 * @return
	 * @throws TaskException
	 */
	public DingQiBeans dtmairu(String userid ,String pid)throws TaskException{
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
		// The userid argument goes out under the key mid here, not userid.
		params.addParameter("mid", userid);
		params.addParameter("pid", pid);
		ASecretBeans retbeansSecret = doSecretPost(getSetting("dtmairu"), params,ASecretBeans.class,AppConstants.PUBLICKEY,null);
		return retbeansSecret.decryptBean(DingQiBeans.class);
	}
	
	/**
	 * 提交买入信息
	 * @param userid
	 * @param pid
	 * @param num
	 * @param mtype
	 * @return
	 * @throws TaskException
	 */
	
	public CommonBean dtmairuhandle(String userid,String pid,String num,String mtype,String dKey)throws TaskException{
		// The identifier goes under mid rather than userid as in BuyCommit, and dKey goes to the
		// longer doSecretPost overload instead of into params.
		cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
		params.addParameter("mid", userid);
		params.addParameter("pid", pid);
                        params.addParameter("num", num);
                        params.addParameter("mtype", mtype);
		return doSecretPost(getSetting("dtmairuhandle"), params,CommonBean.class,AppConstants.PUBLICKEY,dKey,null);
	}
    
    /**
     * 获取一周金价数据
     * @return
     * @throws TaskException
     */
    public LineChartBeans getLineChart() throws TaskException{
    	// Parameterless doGet parsed into LineChartBeans; no user identifier is sent.
    	return doGet(getSetting("timeMetalPrice"),LineChartBeans.class);
    }
    
    /**
     * 获取金财动态数据
     * @return
     * @throws TaskException
     */
    public FinanceBeans finance()throws TaskException{
    	return doGet(getSetting("finance"),FinanceBeans.class);
    }
    
    /**
     * 金宝箱数据
     * @return
     * @throws TaskException
     */
    public FinanceBeans jinbaoxiang()throws TaskException{
    	// finance and jinbaoxiang both parse into FinanceBeans and differ only in the setting
    	// name.
    	return doGet(getSetting("jinbaoxiang"),FinanceBeans.class);
    }
    
    /**
     * 获取资讯轮播图数据
     * @return
     * @throws TaskException
     */
    public NewsBeans getNews()throws TaskException{
    	// Parameterless doGet into NewsBeans.
    	return doGet(getSetting("metal_newslist"), NewsBeans.class);
    }
    
    /**
     * 获取网点列表数据
     */
    public BranchBeanBeans getWangDian()throws TaskException{
    	// Parameterless doGet into BranchBeanBeans.
    	return doGet(getSetting("wangdian"), BranchBeanBeans.class); 
    }
    
    /**
     * 获取活期钱袋子买多页面
     * @return
     * @throws TaskException
     */
    public HuoQiDataBeans getHuoQiData()throws TaskException{
    	// Parameterless doGet into HuoQiDataBeans, the same type getDingTouMsg returns from its
    	// pid-keyed post.
    	return doGet(getSetting("huoqishow"), HuoQiDataBeans.class);
    }
    
    /**
     * 获得可交易时间段
     * @return
     * @throws TaskException
     */
    public TradeTimeBeans getTradeTime()throws TaskException{
    	// Parameterless doGet into TradeTimeBeans.
    	return doGet(getSetting("trade_time"), TradeTimeBeans.class);
    }
    
    /**
     * 充值请求
     * @return
     * @throws TaskException
     */
    public CommonBean memberRecharge(String userid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("mid", userid);
    	// The reply is unwrapped from ASecretBeans into CommonBean, unlike memberWithdrawCash,
    	// which parses CommonBean directly.
    	ASecretBeans retbeansSecret = doSecretPost(getSetting("memberRecharge"), params, ASecretBeans.class, AppConstants.PUBLICKEY, null);
    	return retbeansSecret.decryptBean(CommonBean.class);
    }
    
    /**
     * 充值完成提交数据
     * @param orderNo
     * @param payAmount
     * @param timeStamp
     * @return
     * @throws TaskException
     */
    public CommonBean memberRechargeOver(String orderNo,String payAmount,String timeStamp)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("orderNo", orderNo);
    	params.addParameter("payAmount", payAmount);
    	params.addParameter("timeStamp", timeStamp);
		// Plain doPost with no user identifier; orderNo, payAmount and timeStamp are sent as the
		// strings the caller gives.
		return doPost(getSetting("rechargeOverBack"), params,CommonBean.class,null);
    }
    
    /**
     * 提现请求
     * @param mid
     * @param amount
     * @return
     * @throws TaskException
     */
    public CommonBean memberWithdrawCash(String mid,String amount)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("mid", mid);
                                    params.addParameter("amount", amount);
		// amount is a string passed through unchanged; nothing here parses it or checks its range.
		return doSecretPost(getSetting("memberWithdrawCash"), params,CommonBean.class,AppConstants.PUBLICKEY,null);
    }
    
    /**
     * Secret post with mid, unwrapped into CommonBean as memberRecharge is.
     */
    public CommonBean getMemberAmount(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("mid", mid);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("getMemberAmount"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
		return retbeanSecret.decryptBean(CommonBean.class);
    }
    
    /**
     * 获得银行列表数据
     * @return
     * @throws TaskException
     */
    public BanksBean getBankList()throws TaskException{
    	// Parameterless doGet into BanksBean.
    	return doGet(getSetting("getBankList"), BanksBean.class);
    }
    
    /**
     * 获取银行卡的信息
     * @param mid
     * @return
     * @throws TaskException
     */
    public MyBankBean getMemBankCard(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("mid", mid);
        ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("getMemBankCard"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	// Unwrapped into MyBankBean; relieveBankcard, by contrast, reads CommonBean directly.
    	return retbeanSecret.decryptBean(MyBankBean.class);
    }
    
    /**
     * 获取收货信息列表
     * @param mid
     * @return
     * @throws TaskException
     */
    public AddressBeans addressGetList(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
        			params.addParameter("mid", mid);
        ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("addressGetList"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
        // The mid-keyed list reply is unwrapped into AddressBeans.
        return retbeanSecret.decryptBean(AddressBeans.class);
    }
    
    
    
    /**
     * 添加收货地址
     * @param mid
     * @param consignee
     * @param phoneNumber
     * @param detailedAddress
     * @return
     * @throws TaskException
     */
    public CommonBean addressAdd(String mid,String consignee,String phoneNumber,String detailedAddress)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("mid", mid);
                        params.addParameter("consignee", consignee);
                        params.addParameter("phoneNumber", phoneNumber);
                        params.addParameter("detailedAddress", detailedAddress);
		// All four values go through the secret post, and the reply is read straight into
		// CommonBean.
		return doSecretPost(getSetting("addressAdd"), params,CommonBean.class,AppConstants.PUBLICKEY,null);
    }
    
    /**
     * 删除收货信息
     * @param mid
     * @param addressId
     * @return
     * @throws TaskException
     */
    public CommonBean addressDelete(String mid,int addressId)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("mid", mid);
                        // addressId is an int here but a String in addressSave; both are added
                        // under the same key.
                        params.addParameter("addressId", addressId);
		return doSecretPost(getSetting("addressDelete"), params,CommonBean.class,AppConstants.PUBLICKEY,null);
    }
    /**
     * 设置收货默认地址
     * @param mid
     * @param addressId
     * @return
     * @throws TaskException
     */
    public CommonBean addressSetDefault(String mid ,int addressId)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("mid", mid);
                        params.addParameter("addressId", addressId);
		// Same parameters as addressDelete, sent to the addressSetDefault setting.
		return doSecretPost(getSetting("addressSetDefault"), params,CommonBean.class,AppConstants.PUBLICKEY,null);
    }
    
    /**
     * 修改收货信息
     * @param mid
     * @param addressId
     * @param phoneNumber
     * @param detailedAddress
     * @return
     * @throws TaskException
     */
    public CommonBean addressSave(String mid,String addressId,String consignee,String phoneNumber,String detailedAddress)throws TaskException{
    	// addressSave takes addressId as a String, unlike addressDelete and addressSetDefault,
    	// which take an int.
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("mid", mid);
                        params.addParameter("addressId", addressId);
                        params.addParameter("consignee", consignee);
                        params.addParameter("phoneNumber", phoneNumber);
                        params.addParameter("detailedAddress", detailedAddress);
		return doSecretPost(getSetting("addressSave"), params,CommonBean.class,AppConstants.PUBLICKEY,null);
    } 
    
    /**
     * key is not added to params; it goes to the same doSecretPost overload that BuyCommit uses
     * for dKey.
     */
    public CommonBean applyRuKu(String userid,String mtype,String num,String sid,String key) throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("userid", userid);
                        params.addParameter("mtype", mtype);
                        params.addParameter("num", num);
                        params.addParameter("sid", sid);
        return doSecretPost(getSetting("ruku"), params, CommonBean.class, AppConstants.PUBLICKEY,key,null);
    }
    
    /**
     * Same parameters and key handling as applyRuKu, posted to the huigou setting.
     */
    public CommonBean applyHuiGou(String userid,String mtype,String num,String sid,String key)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("userid", userid);
                        params.addParameter("mtype", mtype);
                        params.addParameter("num", num);
                        params.addParameter("sid", sid);
		return doSecretPost(getSetting("huigou"), params,CommonBean.class,AppConstants.PUBLICKEY,key,null);
    }
    
    /**
     * 获取入库申请的列表
     * @param mid
     * @return
     * @throws TaskException
     */
    public RuKuBeans rukushenqing(String mid,String p)throws TaskException{
    	// mid goes under userid and p is passed unchanged, and the list reply is unwrapped into
    	// RuKuBeans.
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                            params.addParameter("userid", mid);
                        params.addParameter("p", p);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("rukushenqing"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(RuKuBeans.class);
    }
    
    /**
     * 回购申请列表
     * @param mid
     * @return
     * @throws TaskException
     */
    public RuKuBeans huigoushenqing(String mid,String p)throws TaskException{
    	// Shares RuKuBeans with rukushenqing; only the setting name differs.
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                            params.addParameter("userid", mid);
                        params.addParameter("p", p);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("huigoushenqing"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(RuKuBeans.class);
    }
    /**
     * 矿石兑换提交
     * @param mid
     * @param pid
     * @param num
     * @param man
     * @param phone
     * @param address
     * @return
     * @throws TaskException
     */
    public CommonBean applyDuiHuan(String mid,String pid,String num,String man,String phone,String address,String dKey) throws TaskException{
    	// pid, num and the three delivery values are sent with userid, and dKey goes to the longer
    	// doSecretPost overload rather than into params.
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                        params.addParameter("userid", mid);
                        params.addParameter("num", num);
                        params.addParameter("pid", pid);
                        params.addParameter("man", man);
                        params.addParameter("phone", phone);
                        params.addParameter("address", address);
		return doSecretPost(getSetting("dingtou_tijiao"), params,CommonBean.class,AppConstants.PUBLICKEY,dKey,null);        
    }
    
    /**
     * Plain doPost without the secret helper, parsed into ApplyCheckBeans.
     */
    public ApplyCheckBeans applyCheck(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
               params.addParameter("userid", mid);
               return doPost(getSetting("huodong_pdbaoming"), params,ApplyCheckBeans.class,null); 
    	
    }
    
    /**
     * Same request as applyCheck, sent to huodong_baoming and returning CommonBean.
     */
    public CommonBean applyBaoMing(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
               params.addParameter("userid", mid);
               return doPost(getSetting("huodong_baoming"), params,CommonBean.class,null); 
    }
    
    
    /**
     * 账单行查询
     * @param mid
     * @return
     * @throws TaskException
     */
    public ExtraBeans zhangdan(String mid,String times) throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                          params.addParameter("userid", mid);
                          String action = "zhangdan";
                          // Picks one of two settings. If times is null or empty, the request goes
                          // to zhangdanfirst with no day key; otherwise it goes to zhangdan with
                          // day set to times. For example, times "" posts only userid to
                          // zhangdanfirst.
                          if(TextUtils.isEmpty(times)){
                        	  action="zhangdanfirst";
                          }else{
                        	  params.addParameter("day", times);
                          }
                          
        ExtraBeans restBeans = null;
        // Unlike getAllAssets, this reply comes from plain doPost as ZhangdanBeans, not unwrapped
        // from ASecretBeans; a null reply makes the method return null.
        ZhangdanBeans retBeans = doPost(getSetting(action), params,ZhangdanBeans.class,null);
        if(retBeans != null){
	        restBeans = new ExtraBeans(retBeans);
	        restBeans.setStatus(retBeans.getStatus());
        	restBeans.setInfo(retBeans.getInfo());
        	List<ExtraBean> datas = null;
        	if(retBeans.getData()!=null){
	        	datas = new ArrayList<ExtraBean>();
	        	ZhangdanBean data = retBeans.getData();
	        	// tradedate goes into the extra map only when it is non-empty, so callers can get
	        	// a result with no extra data at all.
	        	if(!TextUtils.isEmpty(data.getTradedate())){
	        		Map<String,Object> extra = new HashMap<String, Object>();
	        		extra.put("tradedate", data.getTradedate());
	        		restBeans.setExtraData(extra);
	        	}
		        // Adds nineteen rows in display order. The five quantity rows carry the fixed
		        // integers 1 to 5 instead of fields of data, and two rows with a null label and
		        // the value 1048576 sit between the groups.
		        datas.add(new ExtraBean("上期总资产", data.getShangqizc()));
		        datas.add(new ExtraBean("上期钱包余额", data.getShangqiye()));
		        datas.add(new ExtraBean("本期利息", data.getBenqilixi()));
		        datas.add(new ExtraBean("资金充值", data.getChongzhi()));
		        datas.add(new ExtraBean("资金提现", data.getTixian()));
		        datas.add(new ExtraBean("买入数量", 1));
		        datas.add(new ExtraBean("卖出数量", 2));
		        datas.add(new ExtraBean("定投数量", 3));
		        datas.add(new ExtraBean("入库数量", 4));
		        datas.add(new ExtraBean("提货数量", 5));
		        datas.add(new ExtraBean(null, 1048576));
		        datas.add(new ExtraBean("持仓权益", data.getChicangqy()));
		        datas.add(new ExtraBean("持仓盈亏", data.getChicangyk()));
		        datas.add(new ExtraBean("平仓盈亏", data.getPingcangyk()));
		        datas.add(new ExtraBean("手续费", data.getShouxufei()));
		        datas.add(new ExtraBean("加工费", data.getJiagongfei()));
		        datas.add(new ExtraBean(null, 1048576));
		        datas.add(new ExtraBean("本期钱包余额", data.getBenqiye()));
		        datas.add(new ExtraBean("本期总资产", data.getBenqizc()));
        	}
	        // As in getAllAssets, setData runs even when datas is null.
	        restBeans.setData(datas);
        }
        return restBeans;
    }
    
    public BillDetailsBean mairu(String mid,String day)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                    params.addParameter("userid", mid);
                    params.addParameter("day", day);
        // mairu, maichu, dingtou, ruku and tiqu each send userid and day and parse into
        // BillDetailsBean, differing only in the setting name.
        return doPost(getSetting("mairu"), params,BillDetailsBean.class,null);
    }
    
    public BillDetailsBean maichu(String mid,String day)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                    params.addParameter("userid", mid);
                    params.addParameter("day", day);
        return doPost(getSetting("maichu"), params,BillDetailsBean.class,null);
    }
    
    public BillDetailsBean dingtou(String mid,String day)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                    params.addParameter("userid", mid);
                    params.addParameter("day", day);
        return doPost(getSetting("dingtou"), params,BillDetailsBean.class,null);
    }
    
    public BillDetailsBean ruku(String mid,String day)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                    params.addParameter("userid", mid);
                    params.addParameter("day", day);
        // The setting looked up is rukumingxi, not ruku, even though the method is named ruku.
        return doPost(getSetting("rukumingxi"), params,BillDetailsBean.class,null);
    }
    
    public BillDetailsBean tiqu(String mid,String day)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
                    params.addParameter("userid", mid);
                    params.addParameter("day", day);
        return doPost(getSetting("tiqu"), params,BillDetailsBean.class,null);
    }
    
    /**
     * type and mtype are ints and p is a string, and the reply is unwrapped into JiaoyilistBeans.
     */
    public JiaoyilistBeans jiaoyilist(String mid,int type,int mtype,String p)throws TaskException{
    	cn.belrevex.network.http.Params  params = new cn.belrevex.network.http.Params();
    	params.addParameter("mid", mid);
    	params.addParameter("type", type);
    	params.addParameter("mtype", mtype);
    	params.addParameter("p", p);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("jiaoyilist"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(JiaoyilistBeans.class);
    }
    
    public JiaoyidetailBeans jiaoyidetail(String mid,int pid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("mid", mid);
    	params.addParameter("pid", pid);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("jiaoyidetail"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(JiaoyidetailBeans.class);
    }
    
    public JiaoyilistBeans churujinlist(String mid,int mtype,String p)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("mid", mid);
    	// The mtype argument is sent under the key type, not mtype, and the reply reuses
    	// JiaoyilistBeans.
    	params.addParameter("type", mtype);
    	params.addParameter("p", p);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("churujinlist"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(JiaoyilistBeans.class);
    }
    
    /**
     * Reuses JiaoyidetailBeans with the churujindetail setting and an int pid.
     */
    public JiaoyidetailBeans churujindetail(String mid,int pid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("mid", mid);
    	params.addParameter("pid", pid);
		ASecretBeans  retbeanSecret = 	doSecretPost(getSetting("churujindetail"), params,ASecretBeans.class,AppConstants.PUBLICKEY, null);
    	return retbeanSecret.decryptBean(JiaoyidetailBeans.class);
    }
    
    public CommonBean feedback(String mid,String content)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("userid", mid);
    	params.addParameter("content", content);
		// content is sent as given next to userid through the secret post, and the reply is read
		// directly as CommonBean.
		return doSecretPost(getSetting("feedback"), params,CommonBean.class,AppConstants.PUBLICKEY, null);
		 
    }
    
    public CommonBean androipversion()throws TaskException{
    	// Parameterless doGet whose reply is read into CommonBean.
    	return doGet(getSetting("androipversion"), CommonBean.class);
    }
    
    public CommonBean getRequestKey(String mid)throws TaskException{
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("userid", mid);
		// mid goes under userid, and the reply is read directly as CommonBean without decryptBean.
		return doSecretPost(getSetting("getRequestKey"), params, CommonBean.class, AppConstants.PUBLICKEY, null);
    }
    //TEST
    public ABean getData(String id) throws TaskException {
    	// Sends id under testId using the doGet overload that takes params.
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("testId", id);
    	return doGet(getSetting("getData"), params, ABean.class);
    }
    /**
     * Same request as getData, against the getDatas setting and parsed into ABeans.
     */
    public ABeans getDatas(String id)throws TaskException {
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("testId", id);
    	return doGet(getSetting("getDatas"), params, ABeans.class);
    }
    
    /**
     * The reply is parsed as Boolean; like the other two testId calls, it uses doGet with params.
     */
    public Boolean updateId(String id) throws TaskException {
    	cn.belrevex.network.http.Params params = new cn.belrevex.network.http.Params();
    	params.addParameter("testId", id);
    	return doGet(getSetting("updateId"), params, Boolean.class);
    }
}
