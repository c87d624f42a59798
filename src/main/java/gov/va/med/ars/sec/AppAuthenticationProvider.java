/*
 * Builds a fresh AppAuthorization for each sign-in and sets only the ARS app name and the token's
 * name before asking isAuthorized. On a yes it returns a new token with the roles of
 * AppAuthorization's user; on a no it throws BadCredentialsException.
 */
package gov.va.med.ars.sec;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;

/**
 * Signs in the user that the ASP check posts back, with the roles that AppAuthorization grants it
 */
public class AppAuthenticationProvider implements AuthenticationProvider {

	static final Logger auditLogger = Logger.getLogger("auditLogger");

	private DataSource dataSource;

	public AppAuthenticationProvider(DataSource dataSource) {
		this.dataSource = dataSource;
	}

	@Override
	public Authentication authenticate(Authentication authentication) throws AuthenticationException {
		AppAuthorization appAuthorization = new AppAuthorization(dataSource);
		appAuthorization.setAppName("ARS");
		appAuthorization.setNtusername(authentication.getName());
		if (appAuthorization.isAuthorized()) {
			auditLogger.info("User " + authentication.getName() + " signed in");
			// The three-argument token constructor marks the result as authenticated; its
			// credentials are null.
			return new UsernamePasswordAuthenticationToken(authentication.getName(), null,
					appAuthorization.getUser().getAuthorities());
		}
		throw new BadCredentialsException("User " + authentication.getName() + " is not authorized for ARS");
	}

	@Override
	public boolean supports(Class<?> authentication) {
		// Claims only UsernamePasswordAuthenticationToken and its subclasses, so other token types
		// are left to other providers.
		return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
	}
}
