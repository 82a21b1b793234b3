/*
 * Runs the splash-screen auto-login request off the UI thread and maps the reply's error code to a
 * status. Status 0 stores the session in UserData and opens MainActivity, codes 1001 to 1005 each
 * show their own message, and 2 covers network or parse failure. Only the failure path dismisses
 * the splash dialog.
 */
package com.solsatro.biz;

import android.content.Intent;
import android.os.AsyncTask;

import com.solsatro.activity.MainActivity;
import com.solsatro.activity.SplashActivity;
import com.solsatro.bean.UserData;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class AutoLoginBiz extends AsyncTask<String, String, Integer>{

	private SplashActivity context;
	
	public AutoLoginBiz(SplashActivity context){
		this.context=context;
	}
	
	@Override
	protected Integer doInBackground(String... uri) {
		// 未列出的错误码也按失败处理，只有error为0才进入主界面
		int status = 2;
		try {
			String url = uri[0];
			HttpEntity entity = HttpUtils.get(0, url, null);
			String json = EntityUtils.toString(entity);
			
			JSONObject jsonobj = new JSONObject(json);
			int e = jsonobj.getInt("error");
			
			if(e==0)
			{
				// status is set before the three fields are read, so a missing token, userid or
				// avatar throws; the catch then resets status to 2 and UserData may be left partly
				// updated.
				status = 0;
				UserData.setToken(jsonobj.getString("token"));
				UserData.setUserid(jsonobj.getInt("userid"));
				UserData.setAvatar(jsonobj.getString("avatar"));
			}else if(e==1001){
				status=1001;
			}else if(e==1002){
				status=1002;
			}else if(e==1003){
				status=1003;
			}else if(e==1004){
				status=1004;
			}else if(e==1005){
				status=1005;
			}
		} catch (Exception e) {
			e.printStackTrace();
			status=2;
		}
		return status;
	}

	@Override
	protected void onPostExecute(Integer status) {
		if(status==0){
			context.startActivity(new Intent(context, MainActivity.class));
			// Finishing the splash activity removes it from the back stack once MainActivity
			// starts.
			context.finish();
		}else if(status==1001){
			Tools.showInfo(context, "用户名不存在");
		}else if(status==1002){
			Tools.showInfo(context, "用户名或密码错误");
		}else if(status==1003){
			Tools.showInfo(context, "账号未绑定");
		}else if(status==1004){
			Tools.showInfo(context, "账号不是邮箱或手机号");
		}else if(status==1005){
			Tools.showInfo(context, "登陆超时");
		}else if(status==2){
			if(context.dialog!=null){
				context.dialog.dismiss();
			}
			Tools.showInfo(context, "网络异常,请重试~");
		}
	}
	
}
