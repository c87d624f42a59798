package gov.va.med.ars.sec;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.simple.SimpleJdbcCall;

/**
 * Application authorization class - this is where application authorization is
 * assigned to a request
 * 
 */
public class AppAuthorization {

    static final Logger auditLogger = Logger.getLogger("auditLogger");

    private String appName;
    private JdbcTemplate jdbcTemplate;
    private SimpleJdbcCall simpleJdbcCall;
    private AppUser user;
    private String ntusername;


    /**
     * Builds the JDBC helpers from the given DataSource; the no-argument constructor leaves them
     * null.
     */
    public AppAuthorization(DataSource dataSource) {
        this.jdbcTemplate = new JdbcTemplate(dataSource);
        this.simpleJdbcCall = new SimpleJdbcCall(this.jdbcTemplate);

        // initialize app user object
        user = null;
    }

    public AppAuthorization() {
    }

    /**
     * Check if the current user is authorized to use the application, if so
     * then set the user object for this instance loaded with the appropriate
     * roles
     * 
     * @return true if the user is authorized to use the application
     */
    public boolean isAuthorized() {
        auditLogger.trace("Get the users authorized access for the application");
        List<AppUser> users = getAppUsers();

        // initialize user roles
        List<String> roles = new ArrayList<>();

        // initialize user from list (this may be an empty list)
        AppUser foundUser = new AppUser();

        // With an empty list no roles are set and the fresh AppUser is kept as is.
        auditLogger.trace("Only search for a user if it the list is not empty");
        if (!users.isEmpty()) {
            auditLogger.trace("Iterate over the AppUsers");
            for (AppUser user : users) {
                auditLogger.trace("An AppUser is found with the requesting client");
                // Every entry with a matching name adds its role, so one user may collect several
                // roles; the last match becomes foundUser.
                if (user.getNtusername().equals(ntusername)) {
                    foundUser = user;
                    auditLogger.trace("Build the roles for the current user");
                    roles.add(user.getRole());
                }
            }
            // When nothing matches, foundUser is the fresh AppUser, now with an empty role list.
            foundUser.setRoles(roles);
        }

        // keep the user object so that it may be used within the system
        this.user = foundUser;

        // Authorized only when the kept user reports at least one authority.
        return this.user.getAuthorities().size() > 0;
    }

    /**
     * Returns a list of application valid AppUser objects that can request the
     * application
     * 
     * @return List<AppUser>
     */
    private List<AppUser> getAppUsers()
    {
        // appName is only logged here and does not affect which users are returned.
        auditLogger.debug("Application name is: " + appName);

        // App Pool Users List
        List<AppUser> users = new ArrayList<AppUser>();

        // every requesting user currently gets the user role
        AppUser appUser = new AppUser(ntusername, "ROLE_USER", ntusername);
        // The list always holds exactly one entry, for the current ntusername with ROLE_USER.
        users.add(appUser);

        return users;
    }

    /**
     * User Getter
     * 
     * @return AppUser
     */
    public AppUser getUser() {
        return this.user;
    }

    /**
     * Getter ntusername
     * 
     * @return this.ntusername
     */
    public String getNtusername() {
        return ntusername;
    }

    /**
     * Setter ntusername
     * 
     * @param ntusername
     *            to set ntusername
     */
    public void setNtusername(String ntusername) {
        this.ntusername = ntusername;
    }

    /**
     * Setter appName
     * 
     * @param appName
     *            to set appName
     */
    public void setAppName(String appName) {
        this.appName = appName;
    }

    /*
     * Checks whether the string consists only of digits.
     */
    public static boolean isNumeric(String str) {
        auditLogger.trace("Catch a number with optional.");
        // matches() tests the whole string, so this is true only for one or more digits; an empty
        // string gives false.
        return str.matches("\\d+?");
    }


}
