package iuap.uitemplate.translate;

import com.yonyou.iuap.iweb.entity.DataTable;
import com.yonyou.iuap.persistence.vo.BaseEntity;

import iuap.uitemplate.rt.vo.ExtParam;

import org.codehaus.jettison.json.JSONObject;

/**
 * Converts between template-bound entities, JSON and value objects; every method declares
 * Exception, so callers must handle or rethrow it.
 */
public interface ITranslateDataService {
  public JSONObject translateEntitysToJSON(BaseEntity[] meta, String templateCode) throws Exception;
  
  public JSONObject translateEntityToJSON(BaseEntity BoEntityMeta, String templateCode) throws Exception;
  
  public Object[] translateJsonToValueObjects(String paramJSONObject, String templateCode) throws Exception;
  
  /**
   * Unlike the other conversions, this one takes no template code.
   */
  public Object[] translateDTToValueObjects(DataTable[] tables) throws Exception;
  
  public JSONObject translateEntityToJSONByTemplate(String templateCode, BaseEntity entity) throws Exception;
  
  public BaseEntity translateJSONToEntityByTemplateAndJsonData(String templateCode, String revisor, String data) throws Exception;
  
  /**
   * Same inputs as the method above, plus an ExtParam.
   */
  public BaseEntity translateJSONToEntityByTemplateAndJsonDataParam(String templateCode, String revisor, String data, ExtParam extParam) throws Exception;
}
