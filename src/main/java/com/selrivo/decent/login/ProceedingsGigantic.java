package com.selrivo.decent.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selrivo.decent.ClutchSentiment;
import com.selrivo.decent.EnlightenAuthorize;
import com.selrivo.decent.ProceedingsInsect;
import com.selrivo.decent.SquadaLimp;
import com.selrivo.decent.model.BiographyCorrode;
import com.selrivo.decent.model.GenuineOwe;
import com.selrivo.decent.model.SentimentDestiny;
import com.selrivo.decent.net.OverheadCellar;
import com.selrivo.decent.utils.ComparableOwe;
import com.selrivo.decent.utils.LiteracyShipment;
import com.selrivo.decent.utils.RecipeRecipe;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fragment that binds the current quick-login account to a third-party login or to an account and
 * password. It also receives the third-party login result through SquadaLimp.onResult.
 */
public class ProceedingsGigantic extends RecipeGigantic implements View.OnClickListener, SquadaLimp{
	public static String TAG = "ProceedingsGigantic";
	private List<String> loginSdkNames = new ArrayList<String>();
	/**
	 * Records which SDK button started the flow, so onResult reads the uid and token of that same
	 * SDK. It is only set once a click gets past the casualLimp check.
	 */
	private String mCurrentSdkName = "";
    private String mBindAccount;
    private Button mButtonClose;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecipeRecipe.destinySquada(4);
		SentimentDestiny.splashSprinkle(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getResLayoutId("corrode_limp"), container, false);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
    	// Each name must match a view id "id_button_<name>" in the layout. A missing id gives a
    	// null view, and setVisibility then throws.
    	loginSdkNames.add("facebook");
    	loginSdkNames.add("google");
		
		//设置账号、密码输入框的提示文字并显示密码栏
    	if(mEditText_user !=null && mEditText_password != null){
    		mEditText_user.setHint(getResStringId("string_casual_decent"));
    		mEditText_password.setHint(getResStringId("string_progressive_corrode"));
        	setNeedPassword(true);
    	}
		
		//显示绑定账号提示信息
		TextView tipTextView = (TextView)view.findViewById(getResId("id_bind_tip"));
		tipTextView.setText(getResString("string_destiny_destiny"));
		
		//显示绑定账号按钮
		Iterator<String> iterator = loginSdkNames.iterator();
		while (iterator.hasNext()) {
			String item = iterator.next();

			ImageView button = (ImageView) view.findViewById(getResId("id_button_" + item));
			button.setVisibility(View.VISIBLE);
			button.setOnClickListener(this);
		}
		
		mButtonClose = (Button) view.findViewById(getResId("id_button_bind_close"));
		mButtonClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Read on every click, the close button included, so mUser and mBindAccount reflect the
		// stored quick account before any branch runs.
		Map<String, String> info = ComparableOwe.getQAccountInfo();

		mBindAccount = info.get("account");
 		String password = info.get("password");
		String userId = info.get("userId");
		String token = info.get("token");

		// mUser is the string resource prefix followed by userId. This is the name rectifyGenuine
		// compares against the saved account names.
		mUser  = mContext.getString(RecipeRecipe.squadaOwe(mContext, "string", "string_squada_proceedings"))+userId;
		// The "1st-time Quick login" and "Register" events are sent only when no saved account
		// name equals mUser.
		boolean isFirst = rectifyGenuine(mUser);
		if (isFirst) {
			ProceedingsInsect.lureDecent("1st-time Quick login");
			ProceedingsInsect.lureDecent("Register");
		}
		 
		// The close button finishes the activity through authorizeCorrode. The loop below still
		// runs, but no SDK button id matches the close button.
		if (id == getResId("id_button_bind_close")) {
			authorizeCorrode();
		}
		
		for (String sdkName : loginSdkNames) {
			int btnResId = getResId("id_button_" + sdkName);
			
			if (view.getId() == btnResId) {
				boolean isNoMD = SentimentDestiny.arteryBiography();  
				if(isNoMD){
					ProceedingsInsect.enlightenGigantic(true);
				} 
				
				boolean isReduce = RecipeRecipe.casualLimp();
				// When casualLimp returns true the click ends here, and mCurrentSdkName keeps its
				// previous value.
				if (isReduce) {
					return;
				}

				// Must be set before thirdPartyLogin, because the result arrives later in
				// onResult, which reads this field.
				mCurrentSdkName = sdkName;
				
				EnlightenAuthorize.recipeProceedings(sdkName);
				
				//调用三方登录
				OverheadCellar.casualCellar().thirdPartyLogin(sdkName);
				//显示进度框
				RecipeRecipe.instructConsensus(mContext);
			}
		}
	}

	/**
	 * 绑定账号
	 */
	public void bindAccount() {
		mUser = mEditText_user.getText().toString();
		mPassword = mEditText_password.getText().toString();

		// The account is checked first, then the password. Each check returns before the progress
		// dialog is shown, so no dialog is left open on bad input.
		boolean isReduce = LiteracyShipment.lureConsensus(mContext, mUser);
		if (!isReduce) {
			return;
		}

		isReduce = LiteracyShipment.limpLure(mContext, mPassword);
		if (!isReduce) {
			return;
		}
		RecipeRecipe.instructConsensus(mContext);
        
		OverheadCellar.casualCellar().bindAccount2(mUser, mPassword, new OverheadCellar.RequestCallback2() {

			@Override
			public void onResponse(int code, Bundle bundleData) {

				Log.d(TAG, "receive code:"+code);
				
				// Any non-zero code goes to progressiveSlip. Bundle data is read only for code 0.
				if (code != 0) {
					RecipeRecipe.progressiveSlip(mContext, code);
				} else {
					/**
					 * 判断是否绑定该账号
					 */
					String bindAccount = bundleData.getString("Account");
					// A non-empty "Account" means a binding already exists. Both null and empty
					// take the bind path.
					if(bindAccount != null && !"".equals(bindAccount)){
						//当前已经绑定账号
						showAlreadyBindAccount(bindAccount);
					}else{
						//没有绑定账号则进行绑定操作
						ProceedingsInsect.cellarLiteracy("");
						recipeIdiom(bundleData.getString("userId"), bundleData.getString("token"));
					}
					
				}
				//关闭进度框
				RecipeRecipe.acuteOwe(mContext);
			}
		});
	}
	/**
	 * 绑定账号成功后操作
	 * @param userId  用户的Id
	 * @param token   用户的token
	 */
	private void recipeIdiom(String userId, String token){
		// Stores the entered credentials along with the userId and token returned by the server,
		// then reports success.
		SentimentDestiny.enlightenLubricate(mUser, mPassword);
		SentimentDestiny.squadaPremier(userId);
		SentimentDestiny.recipeAcute(token);

		//绑定成功
		RecipeRecipe.casualShipment(mContext, getResString("string_sprinkle_literacy"));
		mChangeListener.onChangeFragment(1, 4);
	}


	public void showAlreadyBindAccount(String bindAccount){

		CellarLimp dialog = new CellarLimp(mContext, 1);
		
		dialog.setTitle(getResString("string_instruct_owe"));
		dialog.setContentText(String.format(getResString("string_gigantic_genuine"), bindAccount));

		dialog.show();
	}

	private void authorizeCorrode(){
		authorizeCorrode("");
	}
	
	/**
	 * Logs in as the stored quick account and finishes the host. mContext must be an Activity, or
	 * the cast at the end throws ClassCastException.
	 */
	private void authorizeCorrode(String authorse) {
		Map<String, String> info = ComparableOwe.getQAccountInfo();
		String account = info.get("account");
		String password = info.get("password");
		String userId = info.get("userId");
		String token = info.get("token");
		
		mUser  = mContext.getString(RecipeRecipe.squadaOwe(mContext, "string", "string_squada_proceedings"))+userId;
		// When squadaSplash returns "yes", the prefixed mUser is saved alongside the account.
		// Otherwise the raw account is used for both values.
		if(EnlightenAuthorize.squadaSplash().equals("yes")){
			SentimentDestiny.interactionOverhead(mUser, account);
		}else{
			SentimentDestiny.interactionOverhead(account, account);
		}
		SentimentDestiny.interactionAuthorize(authorse);
		SentimentDestiny.lubricateShipment(account);//最后一次用户名
		SentimentDestiny.casualArtery(false);
		SentimentDestiny.biographyArtery(mContext, userId, token);
		
		ProceedingsInsect.lureDecent("Quick login", getLoginUId(userId));
		if(EnlightenAuthorize.squadaSplash().equals("yes")){
			RecipeRecipe.biographyComparable(mContext, mUser);
		}else{
			RecipeRecipe.biographyComparable(mContext, account);
		}
		((Activity) mContext).finish();
	}
	

	/**
	 * 判断是否首次用快速登录
	 */
	private boolean rectifyGenuine(String mUser) {
		// Returns true only when no saved account name equals mUser. An empty list therefore
		// yields true.
		List<String> accountNames = GenuineOwe.getAllAccountNames();
		boolean isContain = false;
		for (String item : accountNames) {
			if (item.equals(mUser)) {
				isContain = true;
				return false;
			}
		}
		return (isContain ? false : true);
	}

	@Override
	public void onResult(int code, String message) {
		// Relies on mCurrentSdkName having been set in onClick before the third-party login
		// started.
		String thirdPartyUId = EnlightenAuthorize.destinyLubricate(mCurrentSdkName);
		String token = EnlightenAuthorize.arteryCellar();
        lubricatePremier(mCurrentSdkName, token, thirdPartyUId);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result is handed to EnlightenAuthorize as well as to the superclass.
		EnlightenAuthorize.interactionInsect(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 查询第三方账号的绑定信息
	 * @param type：第三方渠道类型，token：三方登录的token
	 */
	private void lubricatePremier(final String type, final String token, final String userId){
		// The response picks one of four paths: server error, unregistered device (log only),
		// third-party account already bound, or bind now.
		OverheadCellar.casualCellar().oauthInfo(type, token, new OverheadCellar.RequestCallback2(){

			@Override
			public void onResponse(int code, Bundle bundle) {
				if(code != 0) {
					RecipeRecipe.progressiveSlip(mContext, code);
					
					ClutchSentiment loginEnlightenErr =  new ClutchSentiment(code, "login failed! code:");
					ProceedingsInsect.giganticLimp().onLoginFailed(loginEnlightenErr);
				} else {
					boolean isRegisterDevice = bundle.getBoolean("is_register_device");
					boolean isRegisterOauth = bundle.getBoolean("is_register_oauth");
					// For an unregistered device nothing happens beyond the log. The progress
					// dialog is still closed below.
					if(!isRegisterDevice){
						Log.e(TAG, "is_register_device1006");
					}else if(isRegisterOauth){
						//绑定过第三方：账号已存在无需再绑定！
						showAlreadyBindAccount2();
					}else{
						sentimentRectify(userId, type, token);
					}
				}
				// Runs on every branch, so the dialog opened in onClick closes whether or not the
				// query succeeded.
				RecipeRecipe.acuteOwe(mContext);
			}
			
		});
	}
	

	
	/**
	 * Shows mBindAccount, which is the account read during the latest onClick.
	 */
	public void showAlreadyBindAccount2(){
		final CellarLimp dialog = new CellarLimp(mContext, 1);
		
		dialog.setTitle(getResString("string_genuine_limp"));
		
		boolean isUseMB = EnlightenAuthorize.squadaSplash().equals("yes");
		if(isUseMB){
			dialog.setContentText(String.format(getResString("string_gigantic_genuine"), mBindAccount));
		}else{
			dialog.setContentText(String.format(getResString("string_gigantic_genuine"), mBindAccount));
		}
		
		dialog.setOnConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
		dialog.show();
	}
	
	private void sentimentRectify(final String mUser, final String type, final String token){
		OverheadCellar.casualCellar().oauthBind(mUser, type, token, new OverheadCellar.RequestCallback2() {
			@Override
			public void onResponse(int code, Bundle bundle) {
				// Code 1010 shows the already-bound dialog. Every other code takes the save path
				// below.
				if (code == 1010) {
					showAlreadyBindAccount2();
				} else {
					String gameNickName = "";
					BiographyCorrode nickNameTmp = SentimentDestiny.enlightenEnlighten();
					if(nickNameTmp != null){
						gameNickName = nickNameTmp.getAccount();
					}
					String userId  = bundle.getString("userId");
					saveOrchangeNickName(type, gameNickName, userId);
					// The token from this bind response becomes the login token. The third-party
					// token is passed as the authorisation value.
					String mToken  = bundle.getString("token");
					String userAccount = bundle.getString("userAccount");
					//保存登入相关信息
					literacySentiment(userId, token, type, mToken);
					
					String strAccountBound = mContext.getString(RecipeRecipe.limpProceedings(mContext, "string_sprinkle_literacy"));
					Toast.makeText(mContext, strAccountBound, Toast.LENGTH_SHORT).show();
				}
				//关闭进度框
				RecipeRecipe.acuteOwe(mContext);
			}
		});
	}
	
	private void saveOrchangeNickName(final String type, String strGameNickName, final String uid){
		String thirdPartyNickName = EnlightenAuthorize.consensusSprinkle();
        //判断是否已保存昵称，如果已保存，则判断保存的昵称和此次获取的昵称是否相同，如果不同，则进行修改昵称操作
        if(SentimentDestiny.cellarCasual(uid) != null){
        	String mAccountNickName =  SentimentDestiny.cellarCasual(uid);
        	if(thirdPartyNickName != null && thirdPartyNickName.length() > 0){
	            if (!mAccountNickName.equals(thirdPartyNickName)){
	                GenuineOwe.arteryConsensus(uid, thirdPartyNickName);
	                EnlightenAuthorize.genuineLimp(uid);
	            }
        	}
        }
        // Separately from the check above, a game nickname that differs from uid also triggers
        // saving the third-party nickname.
        if(!strGameNickName.equals(uid)){
        	GenuineOwe.arteryConsensus(uid, thirdPartyNickName);
        	EnlightenAuthorize.genuineLimp(uid);
        }
    }
	
	/**
	 * In this method mUser is the parameter, the user id from the bind response. this.mUser is the
	 * field, and it ends up as the name passed to biographyComparable.
	 */
	private void literacySentiment(String mUser, String authorise,  String type, String mToken){
		Hashtable<String, Object> userIdMap = getLoginUId(mUser);
		
		boolean isFirst = false;
		if(!"".equals(type)){
			
			// substring(0,1) needs a non-empty type, which the enclosing check guarantees.
			String fTypeName = type.substring(0,1).toUpperCase();
			String lTypeName = type.substring(1, type.length());
			
			isFirst = rectifyGenuine(mUser);
			if (isFirst) {
				ProceedingsInsect.lureDecent("Register");
			}
		}else{
			ProceedingsInsect.lureDecent("login",userIdMap);
		}
		
		// For "facebook" and "google" the third-party uid is saved through premierSpy. Any other
		// type saves the field mUser with mPassword.
		if(type.equals("facebook") || type.equals("google")){
			String thirdPartyUId = EnlightenAuthorize.destinyLubricate(type);
			System.out.println("thirdPartyUId:"+thirdPartyUId);
			SentimentDestiny.premierSpy(mUser, authorise, type, thirdPartyUId);
			EnlightenAuthorize.recipeClutch(type);
		}else{
			System.out.println("quick saveAccount==="+mUser);
			SentimentDestiny.lubricateSplash(this.mUser, mPassword, type);
		}
		
		SentimentDestiny.interactionAuthorize(type);
		SentimentDestiny.lubricateShipment(this.mUser);//最后一次用户名
		if(mEditText_user != null){
			SentimentDestiny.biographyLimp(mEditText_user.getText().toString());
		}
		SentimentDestiny.casualArtery(false);
		SentimentDestiny.biographyArtery(mContext, mUser, mToken);
		
		String nickNameTmp = EnlightenAuthorize.consensusSprinkle();
        // For third-party logins the shown name is chosen in this order: the SDK nickname, then
        // the nickname saved for the uid, otherwise the uid itself.
        if(type.equals("google") || type.equals("facebook")){ //第三方登录切换真实用户名
        	this.mUser = mUser; //Uid
        	if(nickNameTmp==null||nickNameTmp.length()<=0){
        		nickNameTmp = SentimentDestiny.cellarCasual(this.mUser);
        	}
            
            if(nickNameTmp != null && nickNameTmp.length() > 0){
            	this.mUser = nickNameTmp;
            }
        }
		
		ProceedingsInsect.enlightenGigantic(false);
        
		// The host is finished right after, so mContext must be an Activity.
		RecipeRecipe.biographyComparable(mContext, this.mUser);
		((Activity) mContext).finish();
	}
	
}
