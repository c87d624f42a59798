/*
 * Declares data access for claim attachment records: saving, fetching, listing, searching,
 * deleting and downloading. It also declares lookups of report code definitions and of one user's
 * authorization.
 */
package gov.va.med.ars.spring.dao;

import gov.va.med.ars.spring.model.ClaimAttachments;
import gov.va.med.ars.spring.model.UserAuthorization;

import java.util.List;

public interface ClaimAttachmentsDAO {

	void saveOrUpdate(ClaimAttachments claimAttachment);

	String downloadClaimAttachment(Integer claimAttachmentId);

	void delete(Integer claimAttachmentId);

	ClaimAttachments get(Integer claimAttachmentId);

	List<ClaimAttachments> list();

	List<String> getCodedefinitions();

	List<ClaimAttachments> searchClaimAttachments(ClaimAttachments claimAttachments);
	
	UserAuthorization getUserAuth(String userId);
	

}
