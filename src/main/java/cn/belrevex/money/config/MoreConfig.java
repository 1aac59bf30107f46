/*
 * Builds the menu rows for three lists of the "more" screens, each row a MoreBean made of two
 * drawable resource ids, a string resource id and an integer type code. Callers identify a row by
 * its code, and getMoreMenu(int) maps that code to a fresh MoreBean through one switch. Each list
 * builder calls that mapper in a fixed order, so the order of its add calls is the display order.
 * Nothing is cached, so each call returns a new list with new beans. A code with no matching case
 * yields null.
 */
package cn.belrevex.money.config;

import cn.belrevex.money.R;
import cn.belrevex.money.entity.MoreBean;

import java.util.ArrayList;

/**
 * 配置"更多"资源
 *
 */
public class MoreConfig {

	/**
	 * Maps to a bean with -1 for all three resource ids, a row with neither icon nor text; none of
	 * the list builders adds it.
	 */
	public static final int TYPE_DIVIDER = 0;
	
	/**
	 * Codes are not contiguous (for example 19 for version check, 38 for change password), but
	 * every constant here is also a case label in getMoreMenu(int), so two constants sharing a
	 * value would fail to compile as duplicate cases.
	 */
	public static final int TYPE_MY_ASSETS = 1;
	public static final int TYPE_PERSONAL_INFORMATION = 2;
	public static final int TYPE_PASSWORD_CHANGE = 3;
	public static final int TYPE_MY_BANKCARD = 4;
	public static final int TYPE_TRANSACTION_DETAIL = 5;
	public static final int TYPE_PHYSICAL_ORDER = 6;
	public static final int TYPE_MY_ADDRESS = 7;
	public static final int TYPE_ABOUT_ME = 8;
	public static final int TYPE_COMMON_PROBLEM = 9;
	public static final int TYPE_VERSION_CHECK = 19;
	/**
	 * Distinct from TYPE_PASSWORD_CHANGE (3); only this code, 38, is placed in a list, the one
	 * built by getMoreMyCenterMenu.
	 */
	public static final int TYPE_CHANGE_PASSWORD=38;//修改密码
	
	public static final int TYPE_USER_FEEDBACK = 16;
	public static final int TYPE_SECURITY_CENTER = 17;
	public static final int TYPE_MY_BILL = 18;
	public static final int TYPE_CACHE_CLEAR = 20;
	
	public static final int TYPE_HOTLINE = 21;
	public static final int TYPE_STORAGE = 22;
	public static final int TYPE_BUY_BACK = 23;
	public static final int TYPE_CHURUJIN_DETAIL = 24;
	public static final int TYPE_SHARE_YOUR_FRIEND = 25;
	public static final int TYPE_RECHARGE = 32;//充值
	public static final int TYPE_WITHDRAW = 33;//提现
	
	public static final int TYPE_LUCKY_MONEY = 34;//幸运金
	public static final int TYPE_PRICE_NEWS = 35;//价格动向
	public static final int TYPE_ABOUT_HELP = 36;//帮助 
	public static final int TYPE_CERTIFICATION = 37;//实名认证
	
	/**
	 * Nine rows in this order: recharge, withdraw, lucky money, physical order, buy back, storage,
	 * price news, hotline, help. Every code used has a case, so the list holds no nulls.
	 */
	public static ArrayList<MoreBean> getMoreMenu() {
		ArrayList<MoreBean> moreList = new ArrayList<MoreBean>();
		
		moreList.add(getMoreMenu(MoreConfig.TYPE_RECHARGE));
		moreList.add(getMoreMenu(MoreConfig.TYPE_WITHDRAW));
		moreList.add(getMoreMenu(MoreConfig.TYPE_LUCKY_MONEY));
		moreList.add(getMoreMenu(MoreConfig.TYPE_PHYSICAL_ORDER));
		moreList.add(getMoreMenu(MoreConfig.TYPE_BUY_BACK));
		moreList.add(getMoreMenu(MoreConfig.TYPE_STORAGE));
		moreList.add(getMoreMenu(MoreConfig.TYPE_PRICE_NEWS));
		
		moreList.add(getMoreMenu(MoreConfig.TYPE_HOTLINE));
		moreList.add(getMoreMenu(MoreConfig.TYPE_ABOUT_HELP));
		
		return moreList;
	}
	
	/**
	 * Six rows from about-me through cache clear; a new list each call, so callers may reorder or
	 * trim it without affecting later calls.
	 */
	public static ArrayList<MoreBean> getMoreOtherMenu() {
		ArrayList<MoreBean> moreList = new ArrayList<MoreBean>();
		
		
		moreList.add(getMoreMenu(MoreConfig.TYPE_ABOUT_ME));
		moreList.add(getMoreMenu(MoreConfig.TYPE_COMMON_PROBLEM));
		moreList.add(getMoreMenu(MoreConfig.TYPE_VERSION_CHECK));
		moreList.add(getMoreMenu(MoreConfig.TYPE_USER_FEEDBACK));
		moreList.add(getMoreMenu(MoreConfig.TYPE_SHARE_YOUR_FRIEND));
		moreList.add(getMoreMenu(MoreConfig.TYPE_CACHE_CLEAR));
		
		return moreList;
	}
	
	/**
	 * Four rows: certification, bank card, change password (code 38) and address.
	 */
	public static ArrayList<MoreBean> getMoreMyCenterMenu() {
		ArrayList<MoreBean> moreList = new ArrayList<MoreBean>();
		
		moreList.add(getMoreMenu(MoreConfig.TYPE_CERTIFICATION));
		moreList.add(getMoreMenu(MoreConfig.TYPE_MY_BANKCARD));
		moreList.add(getMoreMenu(MoreConfig.TYPE_CHANGE_PASSWORD));
		moreList.add(getMoreMenu(MoreConfig.TYPE_MY_ADDRESS));
		
		return moreList;
	}
	
	/**
	 * Picks resources by code; in every case the first two arguments are the same drawable. For
	 * example, 32 gives MoreBean(R.drawable.recharge, R.drawable.recharge, R.string.recharge, 32).
	 * A code with no case, such as 10, matches nothing and the method returns null, which a list
	 * builder would add as a null row.
	 */
	public static MoreBean getMoreMenu(int type) {
		MoreBean moreBean = null;
		switch (type) {
		case MoreConfig.TYPE_DIVIDER:
			moreBean = new MoreBean(-1, -1, -1, type);
			break;
		
		case MoreConfig.TYPE_MY_ASSETS:
			moreBean = new MoreBean(R.drawable.property, R.drawable.property, R.string.more_my_assets, type);
			break;
		case MoreConfig.TYPE_PASSWORD_CHANGE:
			moreBean = new MoreBean(R.drawable.mmtitle_bg_alpha, R.drawable.mmtitle_bg_alpha, R.string.more_password_change, type);
			break;
		case TYPE_BUY_BACK:
			moreBean = new MoreBean(R.drawable.buyback, R.drawable.buyback, R.string.more_buy_back, type);
			break;
		case TYPE_STORAGE:
			moreBean = new MoreBean(R.drawable.storage, R.drawable.storage, R.string.more_storage, type);
			break;
		case TYPE_TRANSACTION_DETAIL:
			moreBean = new MoreBean(R.drawable.trading, R.drawable.trading, R.string.more_transaction_detail, type);
			break;
		case MoreConfig.TYPE_PERSONAL_INFORMATION:
			moreBean = new MoreBean(R.drawable.mmtitle_bg_alpha, R.drawable.mmtitle_bg_alpha, R.string.more_personal_information, type);
			break;
		case MoreConfig.TYPE_MY_BANKCARD:
			moreBean = new MoreBean(R.drawable.mmtitle_bg_alpha, R.drawable.mmtitle_bg_alpha, R.string.more_my_bankcard, type);
			break;
		case MoreConfig.TYPE_PHYSICAL_ORDER:
			moreBean = new MoreBean(R.drawable.order, R.drawable.order, R.string.more_physical_order, type);
			break;
		case MoreConfig.TYPE_MY_ADDRESS:
			moreBean = new MoreBean(R.drawable.address, R.drawable.address, R.string.more_my_address, type);
			break;
		case MoreConfig.TYPE_ABOUT_ME:
			moreBean = new MoreBean(R.drawable.about, R.drawable.about, R.string.more_about_me, type);
			break;
		case MoreConfig.TYPE_COMMON_PROBLEM:
			moreBean = new MoreBean(R.drawable.faq, R.drawable.faq, R.string.more_common_problem, type);
			break;
		case MoreConfig.TYPE_VERSION_CHECK:
			moreBean = new MoreBean(R.drawable.version, R.drawable.version, R.string.more_version_check, type);
			break;
		case MoreConfig.TYPE_USER_FEEDBACK:
			moreBean = new MoreBean(R.drawable.feedback, R.drawable.feedback, R.string.more_user_feedback, type);
			break;
		case MoreConfig.TYPE_SECURITY_CENTER:
			moreBean = new MoreBean(R.drawable.safe1, R.drawable.safe1, R.string.more_security_center, type);
			break;
		case MoreConfig.TYPE_MY_BILL:
			moreBean = new MoreBean(R.drawable.bill, R.drawable.bill, R.string.more_my_bill, type);
			break;
		case MoreConfig.TYPE_CHURUJIN_DETAIL:
			moreBean = new MoreBean(R.drawable.money, R.drawable.money, R.string.more_churujin_detail, type);
			break;
		case MoreConfig.TYPE_CACHE_CLEAR:
			moreBean = new MoreBean(R.drawable.clean, R.drawable.clean, R.string.more_cache_clear, type);
			break;
		case MoreConfig.TYPE_SHARE_YOUR_FRIEND:
			moreBean = new MoreBean(R.drawable.share, R.drawable.share, R.string.more_share_your_friend, type);
			break;
		case MoreConfig.TYPE_HOTLINE:
			moreBean = new MoreBean(R.drawable.customer_service, R.drawable.customer_service, R.string.more_hotline, type);
			break;
		case MoreConfig.TYPE_RECHARGE:
			moreBean = new MoreBean(R.drawable.recharge, R.drawable.recharge, R.string.recharge, type);
			break;
		case MoreConfig.TYPE_WITHDRAW:
			moreBean = new MoreBean(R.drawable.withdrawcash, R.drawable.withdrawcash, R.string.withdrawcash, type);
			break;
		case MoreConfig.TYPE_LUCKY_MONEY:
			moreBean = new MoreBean(R.drawable.red_packet, R.drawable.red_packet, R.string.my_lucky_money, type);
			break;
		case MoreConfig.TYPE_PRICE_NEWS:
			moreBean = new MoreBean(R.drawable.quotation, R.drawable.quotation, R.string.more_price_news, type);
			break;
		case MoreConfig.TYPE_ABOUT_HELP:
			// Help, certification, change password and about-me all reuse R.drawable.about, so
			// these rows differ only by text and code.
			moreBean = new MoreBean(R.drawable.about, R.drawable.about, R.string.more_about_help, type);
			break;
		case MoreConfig.TYPE_CERTIFICATION:
			moreBean = new MoreBean(R.drawable.about, R.drawable.about, R.string.real_certification, type);
			break;
		case MoreConfig.TYPE_CHANGE_PASSWORD:
			moreBean = new MoreBean(R.drawable.about, R.drawable.about, R.string.change_password, type);
			break;
		}
		// Still null here when the switch matched no case.
		return moreBean;
	}
	
}
