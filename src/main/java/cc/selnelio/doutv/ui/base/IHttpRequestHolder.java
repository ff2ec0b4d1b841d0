/*
 * Exposes the BaseRequest objects an implementer keeps, as one list.
 */
package cc.selnelio.doutv.ui.base;

import com.garmenia.fundation.BaseRequest;

import java.util.List;

/**
 * @ClassName: IHttpRequestHolder 
 */
public interface IHttpRequestHolder {
	List<BaseRequest> getBaseRequestList();
}
