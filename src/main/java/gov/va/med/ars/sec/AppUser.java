package gov.va.med.ars.sec;

import java.util.ArrayList;
import java.util.List;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * A user of the application with the roles granted to it
 */
public class AppUser {

	private String username;
	private String role;
	private String ntusername;
	private List<String> roles;

	public AppUser() {
	}

	public AppUser(String username, String role, String ntusername) {
		this.username = username;
		this.role = role;
		this.ntusername = ntusername;
	}

	public String getNtusername() {
		return ntusername;
	}

	public String getRole() {
		return role;
	}

	public void setRoles(List<String> roles) {
		this.roles = roles;
	}

	/**
	 * @return one authority for each role, none when no roles were set
	 */
	public List<GrantedAuthority> getAuthorities() {
		List<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		if (roles != null) {
			for (String eachRole : roles) {
				authorities.add(new SimpleGrantedAuthority(eachRole));
			}
		}
		return authorities;
	}
}
