/*
 * Fetches the user's profile for SetPersonActivity and passes it to setData on the UI thread.
 * Failure is signalled not by null but by a PersonData whose gender is the marker "gg".
 * onPostExecute therefore always gets an object and always calls setData.
 */
package com.solsatro.biz;

import android.os.AsyncTask;

import com.solsatro.activity.SetPersonActivity;
import com.solsatro.bean.PersonData;
import com.solsatro.utils.HttpUtils;
import com.solsatro.utils.Tools;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class PersonDataBiz extends AsyncTask<String,String,PersonData>
{

	private SetPersonActivity context;
	private PersonData persondata;

	public PersonDataBiz(SetPersonActivity context)
	{
		this.context = context;
	}

	@Override
	protected PersonData doInBackground(String... persondatauri)
	{
		try 
		{
			HttpEntity entity = HttpUtils.get(0,persondatauri[0], null);
			String content = EntityUtils.toString(entity);
			// 使用JSON解析数据
			JSONObject obj = new JSONObject(content);
			int error = obj.getInt("error");
			if (error == 0)
			{
				JSONObject data = obj.getJSONObject("data");
				persondata = new PersonData();
				String avatar = data.getString("avatar");
				persondata.setAvatar(avatar);
				String name = data.getString("name");
				persondata.setName(name);
				String gender = data.getString("gender");
				persondata.setGender(gender);
				String email = data.getString("email");
				// An empty email or phone is replaced by placeholder text rather than left as an
				// empty string.
				if(email.equals(""))
				{
					persondata.setEmail("未绑定");
				}
				else
				{
					persondata.setEmail(email);
				}
				String phone = data.getString("phone");
				if(phone.equals(""))
				{
					persondata.setPhone("未绑定");
				}
				else
				{
					persondata.setPhone(phone);
				}
				String city = data.getString("city");
				persondata.setCity(city);
			}
			else
			{
				if(persondata == null)persondata = new PersonData();
				persondata.setGender("gg");
				return persondata;
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// If parsing fails part way, for example when "city" is missing, the partly filled
			// object from the success branch is reused and marked with "gg".
			if(persondata == null)persondata = new PersonData();
			persondata.setGender("gg");
			return persondata;
		}
		
		return persondata;
	}
	/**
	 * 在UI线程中更新UI
	 */
	@Override
	protected void onPostExecute(PersonData result)
	{
		// The marker only adds a message; setData still receives the marked object.
		if(result.getGender().equals("gg"))
		{
			Tools.showInfo(context, "网络异常,请重试~");
		}
		context.setData(result);
	}

}
