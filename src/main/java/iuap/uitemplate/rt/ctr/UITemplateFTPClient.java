/*
 * Holds one FTP client and its connection settings, and hands the client out only when
 * homeMenuType is 3. getConnection reuses the client while its connection is open. Otherwise it
 * connects with the stored host, port and credentials, then switches to passive mode and binary
 * transfers.
 */
package iuap.uitemplate.rt.ctr;

import com.yonyou.iuap.iweb.exception.BusinessException;

import iuap.uitemplate.base.context.Platform;

import java.io.IOException;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class UITemplateFTPClient {
	
	private FTPClient ftpClient = new FTPClient();
	
	private String serverip;
	private String port;
	private String name;
	private String password;
	
	private String homeMenuType;
	
	public UITemplateFTPClient(String serverip,String port,String name,String password,String homeMenuType)
	{
		this.serverip=serverip;
		this.port=port;
		this.name=name;
		this.password=password;
		this.homeMenuType=homeMenuType;
	}
	
	public FTPClient getConnection()
	{
		if(!StringUtils.isEmpty(homeMenuType) 
				&& StringUtils.equalsIgnoreCase(homeMenuType, "3"))
		{
			// An already open connection is returned as is rather than reconnected.
			if(ftpClient.isAvailable())
			{
				return ftpClient;
			}
			try {
				
				if(StringUtils.isEmpty(serverip)){
					throw new BusinessException("模板编译目录设置为FTP，但是没有配置FTP信息！");
				}else{
					// The port string is parsed here, so a non-numeric or null port ends in
					// NumberFormatException.
					ftpClient.connect(serverip, Integer.valueOf(port));
					ftpClient.login(name,password);
					ftpClient.enterLocalPassiveMode();
					ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
				}
				
				
			} catch (NumberFormatException |IOException | BusinessException e) {
				// Failures are only logged and printed; the client is still returned below,
				// possibly unconnected.
				Platform.getUITemplatLogger().error("模板编译目录配置错误，请检查uitemplate.properties文件！", e);
				e.printStackTrace();
			}
			return ftpClient;
		}
		
		// Any other homeMenuType, including null or empty, yields null.
		return null;
	}

}
