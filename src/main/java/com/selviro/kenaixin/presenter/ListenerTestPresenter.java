/*
 * Saves, loads, deletes and renames hearing test results, either on the server or in a single
 * cached record kept in shared preferences under the key cache_audiogram_data. Each public method
 * picks its path from Address.TOKEN and Address.IS_GUESS: a non-empty token for a non-guest goes
 * to the server, and any other case works on the cache alone. The cache holds one record as Gson
 * JSON; saving replaces it, loading wraps it in a one-element list, deletion stores an empty
 * string, and renaming rewrites its date field. Thrown errors on save, load and delete also touch
 * the cache.
 */
package com.selviro.kenaixin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selviro.kenaixin.base.Address;
import com.selviro.kenaixin.base.BasePresenter;
import com.selviro.kenaixin.bean.HistoricalAudiogramBean;
import com.selviro.kenaixin.bean.PublicBean;
import com.selviro.kenaixin.contract.ListenerTestContract;
import com.selviro.kenaixin.model.ListenerTestModel;
import com.selviro.kenaixin.util.LogUtil;
import com.selviro.kenaixin.util.SharePreferencesUtil;
import com.selviro.kenaixin.util.TimeStampSignUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ListenerTestPresenter extends BasePresenter<ListenerTestContract.View> implements ListenerTestContract.Presenter {

	private final ListenerTestModel listenerTestModel = new ListenerTestModel();
	
	private final Gson gson = new Gson();
	private final SharePreferencesUtil preferencesUtil = new SharePreferencesUtil();
	private final Context mContext;
	public ListenerTestPresenter(Context context) {
		this.mContext = context;
	}

	@Override
	public void postSaveHearingRes(int rightLevel, int leftLevel, String resContent, String addDate, String fromType, String extra) {

		// Guest users keep their result only in the local cache
		if (!TextUtils.isEmpty(Address.TOKEN) && !Address.IS_GUESS){
			// The request goes to the server only when there is a token and the user is not a guest.
			// Guests and an empty token take the local branch below.
			addSubscription(listenerTestModel.postSaveHearingRes(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN, rightLevel, leftLevel, resContent, addDate, fromType, extra)
					.subscribe(new Consumer<PublicBean<Object>>() {
						@Override
						public void accept(PublicBean<Object> bean) throws Exception {
							if (bean.getErrorCode() == 0) {
								mView.postSaveHearingResSucc();
							} else {
								// A non-zero errorCode is only logged: the view gets no callback
								// and nothing is cached.
								LogUtil.e("---保存失败 ", bean.getMessage());
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable e) throws Exception {
							mView.showDataError(e.getMessage());
							// After a thrown error the result still goes to the cache, but
							// postSaveHearingResSucc is not called on this path.
							saveCacheHaData(addDate, fromType, resContent, leftLevel, rightLevel);
						}
					}));
		}else {
			saveCacheHaData(addDate, fromType, resContent, leftLevel, rightLevel);
			mView.postSaveHearingResSucc();
		}
	}

	/**
	 * Writes one record as JSON, replacing any record already cached, so only the latest local
	 * result survives.
	 */
	private void saveCacheHaData(String addDate, String fromType, String resContent, int leftLevel, int rightLevel) {

		HistoricalAudiogramBean.AllDataBean dataBean = new HistoricalAudiogramBean.AllDataBean();
		// The id is the same fixed value for every cached record, so delete and update on the
		// local path never look at it.
		dataBean.setId(String.valueOf(11111));
		dataBean.setAddDate(addDate);
		dataBean.setFromType(fromType);
		dataBean.setResContent(resContent);
		dataBean.setUid(Address.UID);
		// Levels are stored as strings, e.g. a leftLevel of 35 becomes "35".
		dataBean.setLeftLevel(String.valueOf(leftLevel));
		dataBean.setRightLevel(String.valueOf(rightLevel));
		preferencesUtil.putString(mContext, "cache_audiogram_data", gson.toJson(dataBean));
	}

	@Override
	public void postgetHearingData() {

		// This uses the same condition as the save path: guests and an empty token read the cache
		// directly.
		if (!TextUtils.isEmpty(Address.TOKEN) && !Address.IS_GUESS){
			addSubscription(listenerTestModel.postgetHearingData(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN)
					.subscribe(new Consumer<PublicBean<HistoricalAudiogramBean>>() {
								   @Override
								   public void accept(PublicBean<HistoricalAudiogramBean> bean) throws Exception {
									   if (bean.getErrorCode() == 0) {
										   // Server data goes to the view as it is; a non-zero
										   // errorCode is logged and neither the view nor the
										   // cache is consulted.
										   mView.postgetHearingDataSucc(bean.getData());
									   } else {
										   LogUtil.e("---获取失败 ", bean.getMessage());
									   }
								   }
							   }, new Consumer<Throwable>() {
								   @Override
								   public void accept(Throwable e) throws Exception {
									   mView.showDataError(e.getMessage());
									   // After showDataError the cached record is shown instead,
									   // if one exists.
									   postCacheData();
								   }
							   }
					));
		}else {
			postCacheData();
		}
	}

	/**
	 * Shows the cached record as a one-element history; with nothing cached it returns without
	 * calling the view.
	 */
	public void postCacheData(){
		String cacheData = preferencesUtil.getString(mContext, "cache_audiogram_data", "");
		// An empty string means nothing was cached or the cache was cleared by delete, and the
		// view then gets no callback at all.
		if (TextUtils.isEmpty(cacheData))
			return;

		// For example a saved record becomes allData = [that record], so the view receives the
		// same bean type as from the server.
		HistoricalAudiogramBean.AllDataBean dataBean = gson.fromJson(cacheData, HistoricalAudiogramBean.AllDataBean.class);
		HistoricalAudiogramBean bean = new HistoricalAudiogramBean();
		List<HistoricalAudiogramBean.AllDataBean> allDataBeanList = new ArrayList<>();
		allDataBeanList.add(dataBean);
		bean.setAllData(allDataBeanList);
		mView.postgetHearingDataSucc(bean);
	}

	@Override
	public void postDelHearing(String id) {

		// The token is read once, and the same value is used for the check and the request.
		String token = Address.TOKEN;
		// As with save and load, any guest or an empty token takes the local path here. The single
		// cached record is cleared whatever id is given.
		if (TextUtils.isEmpty(token) || Address.IS_GUESS){
			preferencesUtil.putString(mContext, "cache_audiogram_data", "");
			mView.postDelHearingSucc();

			return;
		}

		addSubscription(listenerTestModel.postDelHearing(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), token, id)
				.subscribe(new Consumer<PublicBean<Object>>() {
							   @Override
							   public void accept(PublicBean<Object> bean) throws Exception {
								   if (bean.getErrorCode() == 0) {
									   mView.postDelHearingSucc();
								   } else {
									   LogUtil.e("---保存失败 ", bean.getMessage());
								   }
							   }
						   }, new Consumer<Throwable>() {
							   @Override
							   public void accept(Throwable e) throws Exception {
								   mView.showDataError(e.getMessage());
								   // On a thrown error the cache is cleared too, but
								   // postDelHearingSucc is not called.
								   preferencesUtil.putString(mContext, "cache_audiogram_data", "");
							   }
						   }
				));
	}

	@Override
	public void postUpdateHearing(String id, String content) {

		// Guests and an empty token rename the cached record, as delete and the history use it;
		// everyone else's edit goes to the server.
		if (TextUtils.isEmpty(Address.TOKEN) || Address.IS_GUESS) {
			// With nothing cached the string is empty and Gson returns null, which the check below
			// skips.
			HistoricalAudiogramBean.AllDataBean dataBean = gson.fromJson(preferencesUtil.getString(mContext, "cache_audiogram_data", ""), HistoricalAudiogramBean.AllDataBean.class);
			if (dataBean != null) {
				// The new content is written into the addDate field; no other field changes.
				dataBean.setAddDate(content);
				preferencesUtil.putString(mContext, "cache_audiogram_data", gson.toJson(dataBean));
			}
			// Success is reported even when there was no record to change.
			mView.postUpdateHearingSucc();
			return;
		}
		addSubscription(listenerTestModel.postUpdateHearing(TimeStampSignUtil.getTimeStemp(), TimeStampSignUtil.getSign(), Address.TOKEN, id, content)
				.subscribe(new Consumer<PublicBean<Object>>() {
							   @Override
							   public void accept(PublicBean<Object> bean) throws Exception {
								   if (bean.getErrorCode() == 0) {
									   mView.postUpdateHearingSucc();
								   } else {
									   LogUtil.e("---保存失败 ", bean.getMessage());
								   }
							   }
						   }, new Consumer<Throwable>() {
							   @Override
							   public void accept(Throwable e) throws Exception {
								   // Unlike save, load and delete, a thrown error here leaves the
								   // cache untouched.
								   mView.showDataError(e.getMessage());
							   }
						   }
				));
	}
	
}
