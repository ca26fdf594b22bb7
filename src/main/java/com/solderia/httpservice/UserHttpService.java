/*
 * Builds GET request URLs for the GJJAction and GjjDataAction servlets under the server root from
 * Config, one method per server operation, and hands each URL to the inherited qurryJsonByGet,
 * returning its JSONObject unchanged. No method keeps state between calls apart from basePath, so
 * the calls are independent and any sequence between them is up to the caller and the server. Most
 * string arguments are percent-encoded as UTF-8 before they enter the query, while int arguments
 * are concatenated as decimal text. Every method declares throws Exception, so encoding errors and
 * request failures both surface to the caller.
 */
package com.solderia.httpservice;

import android.content.Context;

import com.solderia.app.Config;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Adds only URL building on top of HttpService: the constructor forwards the Context to it, and
 * every method returns whatever the inherited qurryJsonByGet yields for its URL.
 */
public class UserHttpService extends HttpService{
	 
	private Context context;
	/**
	 * The field initializer runs once per instance, right after super(context) returns, so
	 * whatever Config.server() returns at construction is fixed for this object's lifetime.
	 */
	private String basePath  = Config.server() + "GJJ_Interface/servlet/";
	public UserHttpService(Context context){
		super(context);
		this.context=context;
	}
	
	//登陆
	public JSONObject login(String username,String password)throws Exception{
		// URLEncoder turns reserved characters into %XX and spaces into '+', so a password such as
		// "a&b c" is sent as a%26b+c and cannot break into extra parameters; a null argument makes
		// encode throw NullPointerException before any request is made.
		String path=basePath+"GJJAction?type=login&username="+URLEncoder.encode(username, "UTF-8")
				+"&password="+URLEncoder.encode(password, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	//公积金账户、业绩查询
	public JSONObject DepositSlt(String type,String grzh)throws Exception{
		// type is sent as the action value itself, so this one method serves whichever GJJAction
		// query the caller names; NJXService and YJCService pass "142" here with the stored
		// user_code as grzh.
		String path=basePath+"GJJAction?type="+URLEncoder.encode(type, "UTF-8")
				+"&grzh="+URLEncoder.encode(grzh, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	//可办贷款信息查询
	public JSONObject LoanInfo(String type,String sfzh)throws Exception{
		String path=basePath+"GJJAction?type="+URLEncoder.encode(type, "UTF-8")
				+"&sfzh="+URLEncoder.encode(sfzh, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//贷款进度查询
	public JSONObject LoanSlt(String type,String grzh,String qsrq,String jzrq)throws Exception{
		// Four-argument overload, chosen over the two-argument LoanSlt by arity; it appends qsrq
		// and jzrq after grzh, in that order.
		String path=basePath+"GJJAction?type="+URLEncoder.encode(type, "UTF-8")
				+"&grzh="+URLEncoder.encode(grzh, "UTF-8")
				+"&qsrq="+URLEncoder.encode(qsrq, "UTF-8")
				+"&jzrq="+URLEncoder.encode(jzrq, "UTF-8");
		return  super.qurryJsonByGet(path);
	}
	//贷款欠款查询
	public JSONObject LoanSlt(String type,String grzh)throws Exception{
		String path=basePath+"GJJAction?type="+URLEncoder.encode(type, "UTF-8")
				+"&grzh="+URLEncoder.encode(grzh, "UTF-8");
		return  super.qurryJsonByGet(path);
	}
	//获取新闻资讯列表
	public JSONObject getNewsList(int categoryid,int pageNo)throws Exception{
		// categoryid and pageNo are ints, so they are appended as plain decimal text (3 and 2 give
		// categoryid=3&pageNo=2) and need no encoding.
		String path=basePath+"GjjDataAction?type=newslist&categoryid="
				+categoryid+"&pageNo="+pageNo;
		return super.qurryJsonByGet(path);
	}
	
	//获取新闻详情
	public JSONObject getNewsDetail(String id)throws Exception{
		String path=basePath+"GjjDataAction?type=news&id="+URLEncoder.encode(id, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//获取个人资料
	public JSONObject getPersonData(String id)throws Exception{
		String path=basePath+"GjjDataAction?type=info&id="+URLEncoder.encode(id, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//保存个人资料
	public JSONObject savePersonData(String id,String username,String sex,String birthday,
							String telphone,String mobile,String email,String qq,
							String address,String safe_question,String safe_answer,
							String username_status)throws Exception{
		// The username argument is sent under the key user_name and the action value is savainfo,
		// so the server must match these literal keys, not the Java parameter names.
		String path=basePath+"GjjDataAction?type=savainfo&id="
				+URLEncoder.encode(id, "UTF-8")+"&user_name="+URLEncoder.encode(username, "UTF-8")
				+"&sex="+URLEncoder.encode(sex, "UTF-8")+"&birthday="+URLEncoder.encode(birthday, "UTF-8")
				+"&telphone="+URLEncoder.encode(telphone, "UTF-8")+"&mobile="+URLEncoder.encode(mobile, "UTF-8")
				+"&email="+URLEncoder.encode(email, "UTF-8")+"&qq="+URLEncoder.encode(qq, "UTF-8")
				+"&address="+URLEncoder.encode(address, "UTF-8")+"&safe_question="+URLEncoder.encode(safe_question, "UTF-8")
				+"&safe_answer="+URLEncoder.encode(safe_answer, "UTF-8")+"&username_status="+URLEncoder.encode(username_status, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	//修改密码
	public JSONObject amendPassword(String id,String old_password,String new_password)throws Exception{
		// All three values are encoded before the URL is built; the new password goes under the
		// key password and the old one under oldpassword, the reverse of the argument order.
		String id1 = URLEncoder.encode(id, "UTF-8");
		String old_password1 = URLEncoder.encode(old_password, "UTF-8");
		String new_password1 = URLEncoder.encode(new_password, "UTF-8");
		String path=basePath+"GjjDataAction?type=upassword&id="+id1+"&password="+new_password1+"&oldpassword="+old_password1;
		return super.qurryJsonByGet(path);
	}
	
	//安全问答列表
	public JSONObject getAQRList(int pageNo)throws Exception{
		String path=basePath+"GjjDataAction?type=feekbacks&pageNo="+pageNo;
		return super.qurryJsonByGet(path);
	}
	//在线安全问答
	public JSONObject getOnlineAQList(String isreply,String userId)throws Exception{
		String path=basePath+"GjjDataAction?type=feedback&isreply="
				+URLEncoder.encode(isreply, "UTF-8")+"&userId="+URLEncoder.encode(userId, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//添加问答
	public JSONObject AddAQ(String userid,String username,String title,String content)throws Exception{
		String path=basePath+"GjjDataAction?type=addfeek&userid="
				+URLEncoder.encode(userid, "UTF-8")
				+"&username="+URLEncoder.encode(username, "UTF-8")
				+"&title="+URLEncoder.encode(title, "UTF-8")
				+"&content="+URLEncoder.encode(content, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//注册
	//校验身份证号
	public JSONObject checkSfzh(String sfzh,String xm)throws Exception{
		String path=basePath+"GJJAction?type=checksfzh&sfzh="+URLEncoder.encode(sfzh, "UTF-8")
				+"&xm="+URLEncoder.encode(xm, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//提交注册
	public JSONObject goRegister(String username,String password,String email,String nickname,
							String telphone,String mobile,String cardid,String usercode,
							String companyname,String safequestion,String safeanswer)throws Exception{
		// Prints a readable copy of the request to standard output with password and safeanswer
		// shown as ***; the other values appear there unencoded, so this string is only a log and
		// is not the URL that is sent.
		System.out.println(basePath+"GjjDataAction?type=reginfo&username="
							+username+"&password=***"+"&email="+email+"&nickname="+nickname
							+"&telphone="+telphone+"&mobile="+mobile+"&cardid="+cardid
							+"&usercode="+usercode+"&companyname="+companyname+"&safequestion="
							+safequestion+"&safeanswer=***");
		// The URL actually sent encodes all eleven values, including the password and safe answer
		// hidden in the line above.
		String path=basePath+"GjjDataAction?type=reginfo&username="
							+URLEncoder.encode(username, "UTF-8")
							+"&password="+URLEncoder.encode(password, "UTF-8")
							+"&email="+URLEncoder.encode(email, "UTF-8")
							+"&nickname="+URLEncoder.encode(nickname, "UTF-8")
							+"&telphone="+URLEncoder.encode(telphone, "UTF-8")
							+"&mobile="+URLEncoder.encode(mobile, "UTF-8")
							+"&cardid="+URLEncoder.encode(cardid, "UTF-8")
							+"&usercode="+URLEncoder.encode(usercode, "UTF-8")
							+"&companyname="+URLEncoder.encode(companyname, "UTF-8")
							+"&safequestion="+URLEncoder.encode(safequestion, "UTF-8")
							+"&safeanswer="+URLEncoder.encode(safeanswer, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	//找回密码
	//根据身份证号获取用户名
	public JSONObject getUsernameBySfzh(String sfzh)throws Exception{
		// This lookup and the three recovery steps after it are separate stateless requests;
		// nothing links them on this side, so the caller must carry the username or id from one
		// response into the next call.
		String path=basePath+"GjjDataAction?type=backusername&sfzh="+URLEncoder.encode(sfzh, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//根据用户名获取安全问题
	public JSONObject getQuestionByUsername(String username)throws Exception{
		String path=basePath+"GjjDataAction?type=backsafequestion&username="+URLEncoder.encode(username, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//验证用户名、安全问题答案是否一致
	public JSONObject checkSafe(String username,String safeanswer)throws Exception{
		String path=basePath+"GjjDataAction?type=confirmsafe&username="
				+URLEncoder.encode(username, "UTF-8")+"&safeanswer="+URLEncoder.encode(safeanswer, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//设置密码
	public JSONObject resetPassword(String id,String password)throws Exception{
		// Sends only the id and the new password, with no old password, unlike amendPassword.
		String path=basePath+"GjjDataAction?type=setpassword&id="
				+URLEncoder.encode(id, "UTF-8")+"&password="+URLEncoder.encode(password, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	//验证用户名是否存在
	public JSONObject checkUsername(String username)throws Exception{
		String path=basePath+"GjjDataAction?type=checkusername&username="+URLEncoder.encode(username, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	
	//网点信息
	public JSONObject getOutlets(String category)throws Exception{
		String path=basePath+"GjjDataAction?type=outlets&category="+category;
		return super.qurryJsonByGet(path);
	}
	//推送消息入库
	public JSONObject sendUserid(String type,String userid,String user_code,String device_id,
							int hktx_date,int yqtx_date,String bank,String bank_card,String dkhtbh)throws Exception{
		// hktx_date and yqtx_date are ints appended as decimal text, while every string value is
		// encoded; type is supplied by the caller, as in DepositSlt.
		String path=basePath+"GjjDataAction?type="+URLEncoder.encode(type, "UTF-8")+"&userid="+URLEncoder.encode(userid, "UTF-8")
						+"&user_code="+URLEncoder.encode(user_code, "UTF-8")+"&device_id="+URLEncoder.encode(device_id, "UTF-8")
						+"&hktx_date="+hktx_date+"&yqtx_date="+yqtx_date+"&bank="+URLEncoder.encode(bank, "UTF-8")
						+"&bank_card="+URLEncoder.encode(bank_card, "UTF-8")+"&dkhtbh="+URLEncoder.encode(dkhtbh, "UTF-8");
		return super.qurryJsonByGet(path);
	}
	//注销推送消息入库
	public JSONObject backUserid(String userid)throws Exception{
		String path=basePath+"GjjDataAction?type=Updatestate&userid="+userid;
		return super.qurryJsonByGet(path);
	}
}
