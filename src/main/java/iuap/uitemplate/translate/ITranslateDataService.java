/*
 * Declares conversions between persistence entities, JSON objects, value-object arrays and iweb
 * DataTables, where every method may throw Exception and every method except the DataTable
 * conversion takes a template JSON string.
 */
package iuap.uitemplate.translate;

import com.yonyou.iuap.iweb.entity.DataTable;
import com.yonyou.iuap.persistence.vo.BaseEntity;

import iuap.uitemplate.rt.vo.ExtParam;

import org.codehaus.jettison.json.JSONObject;

public interface ITranslateDataService {
  public JSONObject translateEntitysToJSON(BaseEntity[] baseEntitys, String templateJson) throws Exception;
  
  public JSONObject translateEntityToJSON(BaseEntity baseEntity, String templateJson) throws Exception;
  
  public Object[] translateJsonToValueObjects(String json, String templateJson) throws Exception;
  
  /**
   * Unlike the other conversions, this one takes no template.
   */
  public Object[] translateDTToValueObjects(DataTable[] tables) throws Exception;
  
  /**
   * Takes the same two inputs as translateEntityToJSON, but with the template first; the signature
   * alone does not show how the two differ.
   */
  public JSONObject translateEntityToJSONByTemplate(String templateJson, BaseEntity baseEntity) throws Exception;
  
  public BaseEntity translateJSONToEntityByTemplateAndJsonData(String templateJson, String jsonData, String cls) throws Exception;
  
  public BaseEntity translateJSONToEntityByTemplateAndJsonDataParam(String templateJson, String jsonData, String cls, ExtParam extParam) throws Exception;
}
