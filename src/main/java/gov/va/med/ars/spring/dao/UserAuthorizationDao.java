/*
 * Declares saving, deleting by user name, lookup by user id and full listing of user authorization
 * records.
 */
package gov.va.med.ars.spring.dao;

import gov.va.med.ars.spring.model.UserAuthorization;

import java.util.List;

public interface UserAuthorizationDao {
	
	public void saveOrUpdate(UserAuthorization userAuthorization);
	public void delete(String userName);
	public UserAuthorization getUserAuth(String userId) ;
	public List<UserAuthorization> list();
	
}
