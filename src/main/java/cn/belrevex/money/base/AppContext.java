/*
 * Keeps the logged-in account as static process state, with a null account meaning logged out.
 * loginLogic and logout switch that state and refresh any live MoreFragment or
 * SecurityCenterFragment; the getters return null and the setters do nothing while logged out.
 * Small flags live in shared preferences via PreferenceHelper, bank and branch lists are reloaded
 * in background tasks, and the isHava checks form a chain that stops at the first unmet
 * requirement and shows a dialog leading to it.
 */
package cn.belrevex.money.base;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.View;

import cn.belrevex.common.ui.activity.BaseActivity;
import cn.belrevex.common.utils.DialogUtils;
import cn.belrevex.common.utils.SystemUtils;
import cn.belrevex.money.R;
import cn.belrevex.money.biz.JJBBizlogic;
import cn.belrevex.money.component.umeng.Umeng;
import cn.belrevex.money.dao.AccountDao;
import cn.belrevex.money.entity.BranchBean;
import cn.belrevex.money.entity.BranchBeanBeans;
import cn.belrevex.money.entity.account.AccountBean;
import cn.belrevex.money.entity.account.BankBean;
import cn.belrevex.money.entity.account.BanksBean;
import cn.belrevex.money.entity.account.UserBean;
import cn.belrevex.money.ui.activity.account.LoginActivity;
import cn.belrevex.money.ui.activity.basic.MainActivity;
import cn.belrevex.money.ui.fragment.account.AddBankCardFragment;
import cn.belrevex.money.ui.fragment.account.CertificationFragment;
import cn.belrevex.money.ui.fragment.account.SecurityCenterFragment;
import cn.belrevex.money.ui.fragment.home.MoreFragment;
import cn.belrevex.network.task.TaskException;
import cn.belrevex.network.task.WorkTask;
import cn.belrevex.support.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录注册的Applogic,未登录时账户为NULL
 * 
 */
public class AppContext {

	private static final String ACCOUNT = "account";
	private static final String OPENED = "opened";
	private static final String TIP_SWIPEBACK = "swipeback";
	/**
	 * The only login state; isLogedin and every account getter and setter below test it.
	 */
	private static AccountBean accountBean;
	
	/**
	 * Starts empty rather than null, so readers get an empty list until a refresh succeeds.
	 */
	private static List<BankBean> bankLists = new ArrayList<BankBean>();
	
	private static List<BranchBean> branchLists = new ArrayList<BranchBean>();

	private static SoundPool soundPool = null;

	public static void setLogedinUsername(String username) {
		PreferenceHelper.putShareData(ACCOUNT, username);
	}

	public static String getLogedinUsername() {
		return PreferenceHelper.getShareData(ACCOUNT);
	}

	public static void firstOpen() {
		PreferenceHelper.putBooleanShareData(OPENED, true);
	}

	/**
	 * Returns true only after firstOpen has stored the flag.
	 */
	public static boolean isFirstOpen() {
		return PreferenceHelper.getBooleanShareData(OPENED);
	}

	public static void SwipebackOpen() {
		PreferenceHelper.putBooleanShareData(TIP_SWIPEBACK, true);
	}

	public static boolean isSwipebackOpen() {
		return PreferenceHelper.getBooleanShareData(TIP_SWIPEBACK);
	}

	/**
	 * 判断是否已经登录,true为登录
	 * 
	 * @return
	 */
	public static boolean isLogedin() {
		return (accountBean != null);
	}

	/**
	 * 基于原有本地账户数据的刷新
	 */
	public static void refresh() {
		refresh(accountBean);
	}

	/**
	 * 基于指定账户信息的刷新
	 * 
	 * 
	 * @param account
	 */
	public static void refresh(AccountBean account) {
		// Persists the account before making it current; loginLogic dereferences account, so it
		// must be non-null whenever a network is available.
		AccountDao.newAccount(account);// 保存新的账户信息
		loginLogic(account);
	}

	/**
	 * 创建黄金铃声
	 */
	public static void CreatGoldSound(Context context) {
		// Allows up to 10 simultaneous streams on the system stream; the sound is loaded with
		// priority 1 and the id returned by load is not kept.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(context, R.raw.goldsound,
				1);
	}

	/**
	 * 获取黄金铃声
	 */
	public static SoundPool getGoldSound() {
		// Null until CreatGoldSound has run, which JJBApplication does at startup.
		return soundPool;
	}

	/**
	 * 登录注册成功后的逻辑
	 * 
	 * @param account
	 */
	public static void loginLogic(AccountBean account) {
		// Without a network nothing changes: the previous account, or the logged-out state, is
		// kept and no fragment is refreshed.
		if (SystemUtils.getNetworkType() == SystemUtils.NetWorkType.none) {
			return;
		}

		setLogedinUsername(account.getUsername());

		accountBean = account;

		// 刷新个人中心界面
		if (MoreFragment.getInstance() != null) {
			MoreFragment.getInstance().loginAction();
		}
		
		if(SecurityCenterFragment.getInstance() != null){
			SecurityCenterFragment.getInstance().refresh();
		}
	}

	/**
	 * 退出登录
	 */
	public static void logout() {
		// Clears both the persisted logged-in account and the in-memory one; the username stored
		// in preferences is left as is.
		if (isLogedin()) {
			AccountDao.setLogedinAccount(null);
			accountBean = null;

			// 刷新个人中心界面
			if(MoreFragment.getInstance() != null){
			MoreFragment.getInstance().logoutAction();
			}
		}
	}
	
	/**
	 * 重新登录
	 */
	public static void reLogin(){
		// Logs out first; with no running BaseActivity only the logout happens and no dialog is
		// shown.
		logout();
		final BaseActivity baseActivity = BaseActivity.getRunningActivity();
		if(baseActivity!=null){
			DialogUtils.confirmOfOneBtn(baseActivity, "你的账号已超时！", new DialogUtils.OnClickListener() {
				@Override
				public void onClick(View v) {
					// MainActivity is kept open so the user returns to it after logging in; any
					// other screen is closed, and LoginActivity is launched with 0 as its second
					// argument.
					if(!(baseActivity instanceof MainActivity)){
						baseActivity.finish();
					}
					LoginActivity.launch(baseActivity,0);
				}
			});
		}
	}

	/**
	 * 版本更新检测
	 * 
	 * @param context
	 */
	public static void versionCheck(Context context) {
		Umeng.manualUpdate(context);
	}

	public static String getUserId() {
		if (!isLogedin()) {
			return null;
		}
		return accountBean.getUserid();
	}

	public static String getUsername() {
		if (!isLogedin()) {
			return null;
		}
		return accountBean.getUsername();
	}
	
	public static String getPassword(){
		if (!isLogedin()) {
			return null;
		}
		return accountBean.getPassword();
	}
	
	/**
	 * These setters only change the in-memory bean; refresh() writes it through AccountDao.
	 */
	public static void setPassword(String password){
		if(!isLogedin()){
			return;
		}
		accountBean.setPassword(password);
	}

	public static UserBean getUser() {
		if (!isLogedin()) {
			return null;
		}
		return accountBean.getUser();
	}

	public static String getCookie() {
		if (isLogedin()) {
			return accountBean.getCookie();
		}
		return null;
	}

	public static void setCookie(String cookie) {
		if (!isLogedin()) {
			return;
		}
		accountBean.setCookie(cookie);
	}

	
	public static String getTrueName() {
		if (isLogedin()) {
			return accountBean.getTruename();
		}
		return null;
	}
	
	public static void setTrueName(String trueName) {
		if (!isLogedin()) {
			return;
		}
		accountBean.setTruename(trueName);
	}
	
	public static String getIDCardNum(){
		if (isLogedin()) {
			return accountBean.getIdcardnum();
		}
		return null;
	}
	
	public static void setIDCardNum(String IDCardNum) {
		if (!isLogedin()) {
			return;
		}
		accountBean.setIdcardnum(IDCardNum);
	}
	
	public static String getBankName(){
		if (isLogedin()) {
			return accountBean.getBankname();
		}
		return null;
	}

	public static void setBankName(String bankname) {
		if (!isLogedin()) {
			return;
		}
		accountBean.setBankname(bankname);
	}
	
	public static String getBankcardNum(){
		if (isLogedin()) {
			return accountBean.getBankid();
		}
		return null;
	}

	public static void setBankcardNum(String bankcardnum) {
		if (!isLogedin()) {
			return;
		}
		accountBean.setBankid(bankcardnum);
	}
	
	/**
	 * Only the stored value 1 counts as a set trade password; 0 or any other value returns false.
	 */
	public static boolean isTradePassword(){
		if (isLogedin()) {
			if(accountBean.getTradepassword()==1)
				return true;
			else
				return false;
		}
		return false;
	}
	
	public static void setTradePassword(boolean isTradePassword){
		if (!isLogedin()) {
			return;
		}
		if(isTradePassword){
			accountBean.setTradepassword(1);
		}else{
			accountBean.setTradepassword(0);
		}
	}

	/**
	 * Returns the live bean, or null when logged out.
	 */
	public static AccountBean getAccount() {
		return accountBean;
	}
	
	public static List<BankBean> getBankList(){
		// Returns the current list object; a refresh replaces it with a new list, so callers must
		// call again to see the update.
		return bankLists;
	}
	
	public static void setBankList(List<BankBean> banklist){
		bankLists = banklist;
	}

	public static List<BranchBean> getBranchLists() {
		return branchLists;
	}

	public static void setBranchLists(List<BranchBean> branchLists) {
		AppContext.branchLists = branchLists;
	}
	
	/**
	 * 网络刷新银行列表
	 */
	public static void refreshBankList(){
		new WorkTask<Void, Void, BanksBean>() {

			@Override
			public BanksBean workInBackground(Void... arg0)
					throws TaskException {
				return JJBBizlogic.getInstance().getBankList();
			}
			
			@Override
			protected void onSuccess(BanksBean result) {
				// A null result, a status of API_STATUS_NO or missing data keeps the previous
				// list; any other status, such as API_STATUS_OK, replaces it.
				if(result==null || result.getStatus() == AppConstants.API_STATUS_NO || result.getData()==null )return;
				setBankList(result.getData());
			}
			
		}.execute();
	}
	
	/**
	 * Same flow as refreshBankList, for the branch list.
	 */
	public static void refreshWangDianList(){
		new WorkTask<Void, Void, BranchBeanBeans>(){

			@Override
			public BranchBeanBeans workInBackground(Void... params)
					throws TaskException {
				return JJBBizlogic.getInstance().getWangDian();
			}
			
			@Override
			protected void onSuccess(BranchBeanBeans result) {
				if(result==null || result.getStatus() == AppConstants.API_STATUS_NO || result.getData()==null )return;
				setBranchLists(result.getData());
			}
			
		}.execute();
	}
	
	/** 判断是否已登录账号
	 * @param activity
	 * @return
	 */
	public static boolean isHavaLogined(final Activity activity){
		// Returns false at once; the login screen opens only if the user taps the dialog.
		if (!isLogedin()) {
			DialogUtils.confirm(activity, "你还未登录，请先登录！", new DialogUtils.OnClickListener() {
				@Override
				public void onClick(View v) {
					LoginActivity.launch(activity,0);
				}
			});
			return false;
		}
		return true;
	}
	
	/** 判断是否已进行实名认证
	 * @param activity
	 * @return
	 */
	public static boolean isHavaVerified(final Activity activity){
		// Returns false both when not logged in (login dialog shown) and when the ID card number
		// is empty (certification dialog shown), so at most one dialog appears per call.
		if(isHavaLogined(activity)){
			if(TextUtils.isEmpty(getIDCardNum())){
				DialogUtils.confirm(activity, "你还未实名认证，请先实名认证！", new DialogUtils.OnClickListener() {
					@Override
					public void onClick(View v) {
						CertificationFragment.launch(activity);
					}
				});
			}else{
				return true;
			}
		}
		return false;
	}
	
	/** 判断是否已实名认证和设置交易密码
	 * @param activity
	 * @return
	 */
	public static boolean isHavaVerifiedAndPassword(final Activity activity){
		if(isHavaVerified(activity)){
			// Example: logged in with an ID number but trade password 0 passes isHavaVerified,
			// then shows this dialog, which also opens CertificationFragment, and returns false.
			if(!isTradePassword()){
				DialogUtils.confirm(activity, "你还未设置交易密码，请先设置交易密码！", new DialogUtils.OnClickListener() {
					@Override
					public void onClick(View v) {
						CertificationFragment.launch(activity);
					}
				});
			}else{
				return true;
			}
		}
		return false;
	}
	
	/** 判断是否已进行实名认证和设置交易密码和绑定银行卡
	 * @param activity
	 * @return
	 */
	public static boolean isHavaVerifiedAndPasswordAndBangingBank(final Activity activity){
		if(isHavaVerifiedAndPassword(activity)){
			// The last link: true only when login, ID number, trade password and a non-empty bank
			// card number are all present.
			if(TextUtils.isEmpty(getBankcardNum())){
				DialogUtils.confirm(activity, "当前账号未进行绑定银行卡，请先绑定银行卡！", new DialogUtils.OnClickListener() {
					@Override
					public void onClick(View v) {
						AddBankCardFragment.launch(activity);
					}
				});
			}else{
				return true;
			}
		}
		
		return false;
	}


}
