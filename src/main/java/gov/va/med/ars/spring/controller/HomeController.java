/*
 * Session-scoped Spring MVC controller that serves the warning page and the screens for searching,
 * editing, deleting, downloading and viewing claim attachments, and for maintaining user
 * authorization records. secureSearch loads the logged-in user's UserAuthorization into the
 * userAuth field, and most later handlers return the "anonymous" view while that field is null.
 * When it is set, checkSecurity adds the download, edit, delete and admin flags to the model. The
 * last search criteria and result list are also kept in fields, so each HTTP session, through the
 * class-based scoped proxy, has its own copy of this state.
 */
package gov.va.med.ars.spring.controller;

import gov.va.med.ars.imaging.VistaImaging;
import gov.va.med.ars.sec.AESEncryption;
import gov.va.med.ars.spring.dao.ClaimAttachmentsDAO;
import gov.va.med.ars.spring.dao.DbLogManagerDao;
import gov.va.med.ars.spring.dao.UserAuthorizationDao;
import gov.va.med.ars.spring.model.ClaimAttachments;
import gov.va.med.ars.spring.model.UserAuthorization;
import gov.va.med.ars.util.FileUtils;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

@Controller
@Scope(value = "session", proxyMode = ScopedProxyMode.TARGET_CLASS)
public class HomeController {
	
	@Autowired
	private ClaimAttachmentsDAO claimAttachmentsDao;
	
	@Autowired
	private UserAuthorizationDao userAuthorizationDao;
	
	static final Logger errorLogger = Logger.getLogger("errorLogger");
	static final Logger auditLogger = Logger.getLogger("auditLogger");

	@Autowired
	private DbLogManagerDao dbLogManagerDao;
	
	/**
	 * Set only by secureSearch, and set back to null there for a user whose status is "D";
	 * checkSecurity dereferences it without a null check, so callers test it first.
	 */
	UserAuthorization userAuth;
	/**
	 * Last list shown; the download and view handlers fill it with the full list when no search
	 * has run yet in this session.
	 */
	List<ClaimAttachments> listClaimAttachments;
	List<UserAuthorization> listUserAuthorization;
	/**
	 * Starts as an empty ClaimAttachments and is replaced on each search; the save and delete
	 * handlers rerun it so the page keeps the same filtered list after a change.
	 */
	ClaimAttachments searchCriteria = new ClaimAttachments();


	/**
	 * Passed to the warning view unchanged.
	 */
	@Value("${login.aspCheck}")
	private String aspCheck;
	
	// URL patterns formatted with the local host name
	@Value("${login.capturedUrl}")
	private String capturedUrl;
	/**
	 * Formatted the same way as capturedUrl, with the host name as MessageFormat argument {0}.
	 */
	@Value("${login.forwardUrl}")
	private String forwardUrl;

	/**
	 * Each configured URL is formatted with the server's local host name, AES-encrypted, and then
	 * URL-encoded in UTF-8 before being added to the model with the session id. If any step
	 * throws, the URLs not yet finished stay as empty strings and the page still renders.
	 */
	@RequestMapping(value = { "/", "/warning" })
	public String warning(Model model, HttpServletRequest request,
						  HttpServletResponse response) {

	  String encryptedCapturedUrl = "";
    String encryptedForwardUrl = "";
    String encodedCapturedUrl = "";
    String encodedForwardUrl = "";
    
	  // getSession() creates a session when none exists, so the id added to the model below always
	  // has a value.
	  HttpSession session = request.getSession();
	  
	  // local machine name
	  String host = request.getLocalName();
	  
	  auditLogger.trace("Encrypt and encode certain parameters to be posted");
    // URL-encoding must come after encryption so that whatever characters the ciphertext string
    // contains survive being posted as a parameter value.
    try {
      // encrypt the URLs
      encryptedCapturedUrl = AESEncryption.encrypt(
          MessageFormat.format(capturedUrl, host));

      // encode the encrypted strings
      encodedCapturedUrl = URLEncoder.encode(encryptedCapturedUrl,
          "UTF-8");

      // encrypt the URLs
      encryptedForwardUrl = AESEncryption.encrypt(
          MessageFormat.format(forwardUrl, host));

      // encode the encrypted strings
      encodedForwardUrl = URLEncoder.encode(encryptedForwardUrl,
          "UTF-8");
    }
    
    catch (Exception e) {
      // The failure is only logged; the view still receives whichever values were completed.
      auditLogger.error(e);
    }
    
    auditLogger.trace("Add the attributes to the model");
    model.addAttribute("aspCheck", aspCheck);
    model.addAttribute("capturedUrl", encodedCapturedUrl);
    model.addAttribute("forwardUrl", encodedForwardUrl);
    model.addAttribute("session", session.getId());

    return "/warning";
	}
	
	@RequestMapping("/login/failed")
	public String login() {
		// Sends the browser back to the warning page with login=failed in the query string.
		return "redirect:/warning?login=failed";
	}
	
	@RequestMapping("/error/403")
	public String accessDenied() {
		return "/error/403";
	}
	
	@RequestMapping(value = "/secureSearch", method = RequestMethod.GET)
	public ModelAndView secureSearch(ModelAndView model)
	{
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		// The text before the first "::" in the authenticated name is used as the user id:
		// "jdoe::42" gives "jdoe", and a name without "::" is used whole.
		String userId = auth.getName().split("::")[0];
		System.out.println("In secureSearch, userId = " + userId);

		// A missing authorization record or one with status "D" in any case sends the user to
		// homepage with userAuth left null, which blocks the later handlers that check it.
		userAuth = claimAttachmentsDao.getUserAuth(userId);
		if(userAuth == null)
		{
			System.out.println("User " + userId + " does not have authorization to view Attachments");
			auditLogger.info("User " + userId + " does not have authorization to view Attachments");
			model.setViewName("homepage");
		}
		else
		{
			if(userAuth.getStatus().equalsIgnoreCase("D"))
			{
				System.out.println("User has been deleted & does not have authorization to view Attachments");
				auditLogger.info("User has been deleted & does not have authorization to view Attachments");
				userAuth = null;
				model.setViewName("homepage");
			}
			else
			{
				System.out.println("User " + userId + " has authorization to view Attachments");
				auditLogger.info("User " + userId + " has authorization to view Attachments");
				model = checkSecurity(model);
				ClaimAttachments newClaimAttachment = new ClaimAttachments();
				List<String> codeDefinitions = claimAttachmentsDao.getCodedefinitions();
				// "ALL" is placed first in the code list, and searchClaimAttachments treats that
				// value as no report-code filter.
				codeDefinitions.add(0, "ALL");
				model.addObject("ClaimAttachment", newClaimAttachment);
				model.addObject("codeList", codeDefinitions);
				model.setViewName("SearchClaimAttachments");
			}
		}
		return model;
	}

	/**
	 * Each permission flag is true only when the stored value equals "Y", ignoring case; null or
	 * any other value gives false. userAuth must be non-null before this is called.
	 */
	public ModelAndView checkSecurity(ModelAndView model)
	{

		if(userAuth.getDownload() == null)
		{
			model.addObject("downloadStatus", false);
		}
		else if(userAuth.getDownload().equalsIgnoreCase("Y"))
		{
			model.addObject("downloadStatus", true);
		}
		else
		{
			model.addObject("downloadStatus", false);
		}
		if(userAuth.getEdit() == null)
		{
			model.addObject("editStatus", false);
		}
		else if(userAuth.getEdit().equalsIgnoreCase("Y"))
		{
			model.addObject("editStatus", true);
		}
		else
		{
			model.addObject("editStatus", false);
		}
		if(userAuth.getDelete() == null)
		{
			model.addObject("deleteStatus", false);
		}
		else if(userAuth.getDelete().equalsIgnoreCase("Y"))
		{
			model.addObject("deleteStatus", true);
		}
		else
		{
			model.addObject("deleteStatus", false);
		}
		if(userAuth.getAdmin() == null)
		{
			model.addObject("adminStatus", false);
		}
		else if(userAuth.getAdmin().equalsIgnoreCase("Y"))
		{
			model.addObject("adminStatus", true);
		}
		else
		{
			model.addObject("adminStatus", false);
		}
		return model;
	}

	@RequestMapping(value = "/searchClaimAttachments", method = RequestMethod.POST)
	public ModelAndView searchClaimAttachments(@ModelAttribute ClaimAttachments claimAttachment)
	{
		// Except for "ALL", the chosen report code arrives as "code-definition" and is split on
		// '-': "AB-Something" becomes code "AB" and definition "Something". Only the text up to a
		// second '-' is kept as the definition, and a value with no '-' throws an
		// ArrayIndexOutOfBoundsException at codeData[1].
		if (!claimAttachment.getReportCode().equals("ALL"))
		{
			System.out.println("Report Code = " + claimAttachment.getReportCode());
			String[] codeData = claimAttachment.getReportCode().split("-");
			claimAttachment.setReportCode(codeData[0]);
			claimAttachment.setDefinition(codeData[1]);
		}
		if (claimAttachment.getStatus() == null)
		{
			// An unset status defaults to "A", so the search filters on that status.
			claimAttachment.setStatus("A");
		}
		// Kept so that later saves and deletes rerun the same search.
		searchCriteria = claimAttachment;
		listClaimAttachments = claimAttachmentsDao.searchClaimAttachments(searchCriteria);

		// Rejoins code and definition with '-', so the results show the same "code-definition"
		// form the drop-down uses: "AB" plus "Something" gives "AB-Something".
		for (ClaimAttachments attachment : listClaimAttachments) {
			attachment.setReportCode(attachment.getReportCode() + "-" + attachment.getDefinition());
		}
		ModelAndView model = new ModelAndView("SearchClaimAttachments");
		model.addObject("listClaimAttachments", listClaimAttachments);

		// The search has already run and its list is in the model before this check, so the
		// anonymous view receives the results as well.
		if(userAuth == null)
		{
			model.setViewName("anonymous");
		}
		else
		{
			model = checkSecurity(model);
			model.setViewName("home");
		}

		return model;
	}

	/**
	 * Checks authorization first, then splits the submitted "code-definition" value as the search
	 * does, and saves the record. The list is then refreshed with the last criteria; with no
	 * earlier search, the initial empty ClaimAttachments is used.
	 */
	@RequestMapping(value = "/saveClaimAttachment", method = RequestMethod.POST)
	public ModelAndView saveClaimAttachments(@ModelAttribute ClaimAttachments claimAttachment)
	{
		ModelAndView model = new ModelAndView("SearchClaimAttachments");
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		
		// A null report code leaves the code and definition as submitted.
		if(claimAttachment.getReportCode() != null)
		{
			System.out.println("Report Code = " + claimAttachment.getReportCode());
			String[] codeData = claimAttachment.getReportCode().split("-");
			claimAttachment.setReportCode(codeData[0]);
			claimAttachment.setDefinition(codeData[1]);
		}
		claimAttachmentsDao.saveOrUpdate(claimAttachment);
		listClaimAttachments = claimAttachmentsDao.searchClaimAttachments(searchCriteria);
		
		for(ClaimAttachments attachment : listClaimAttachments)
		{
			attachment.setReportCode(attachment.getReportCode() + "-" + attachment.getDefinition());
		}
		model.addObject("listClaimAttachments", listClaimAttachments);
		
		model.setViewName("home");
		return model;
	}
	
	@RequestMapping(value = "/deleteClaimAttachment", method = RequestMethod.GET)
	public ModelAndView deleteClaimAttachments(HttpServletRequest request)
	{
		ModelAndView model = new ModelAndView("SearchClaimAttachments");
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		
		// A missing or non-numeric id makes Integer.parseInt throw before the DAO is called.
		Integer claimAttachmentId = Integer.parseInt(request.getParameter("id"));
		claimAttachmentsDao.delete(claimAttachmentId);
		// The refreshed list is shown as returned by the DAO; its report codes are not rejoined
		// with their definitions here, unlike in search and save.
		listClaimAttachments = claimAttachmentsDao.searchClaimAttachments(searchCriteria);
		model.addObject("listClaimAttachments", listClaimAttachments);
		model.setViewName("home");
		return model;
	}
	
	@RequestMapping(value = "/editClaimAttachment", method = RequestMethod.GET)
	public ModelAndView editClaimAttachments(HttpServletRequest request)
	{
		Integer claimAttachmentId = Integer.parseInt(request.getParameter("id"));
		// The record is loaded before the authorization check, so the id is parsed and looked up
		// for anonymous sessions too.
		ClaimAttachments claimAttachment = claimAttachmentsDao.get(claimAttachmentId);
		ModelAndView model = new ModelAndView("EditClaimAttachmentForm");
		
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		List<String> codeDefinitions = claimAttachmentsDao.getCodedefinitions();
		System.out.println("claimAttachment.getReportCode() = " + claimAttachment.getReportCode());
		for(String eachCode : codeDefinitions)
		{
			System.out.println("Each Code = " + eachCode);
			String[] codeData = eachCode.split("-");
			// On a match the record's code becomes the full entry: code "AB" and entry
			// "AB-Something" give "AB-Something". Later entries are then compared against that
			// longer value, so only the first match is applied.
			if(claimAttachment.getReportCode().equals(codeData[0]))
			{
				claimAttachment.setReportCode(eachCode);
			}
		}
		// The record's current value goes first in the list so the form shows it as selected;
		// after a match it also appears again further down.
		codeDefinitions.add(0, claimAttachment.getReportCode());
		model.addObject("codeList", codeDefinitions);
		model.addObject("ClaimAttachment", claimAttachment);
		return model;
	}
	
	@RequestMapping(value = "/downloadClaimAttachment", method = RequestMethod.GET)
	public ModelAndView downloadClaimAttachment(HttpServletRequest request)
	{
		String rpcResponse = "";
		Integer claimAttachmentId = Integer.parseInt(request.getParameter("id"));
		// The DAO's download call and the record lookup both run before the authorization check.
		String folderName = claimAttachmentsDao.downloadClaimAttachment(claimAttachmentId);
		ClaimAttachments claimAttachment = claimAttachmentsDao.get(claimAttachmentId);

		ModelAndView model = new ModelAndView("home");
	
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		if(listClaimAttachments == null)
		{
			// Falls back to the full list when no search has run in this session.
			listClaimAttachments = claimAttachmentsDao.list();
		}
		model.addObject("listClaimAttachments", listClaimAttachments);
		model.addObject("downloadedFileName", claimAttachment.getAttachmentName());
		model.addObject("folderName", folderName);
		
		// hand the record to VistA Imaging for import
		VistaImaging imaging = new VistaImaging();
		// Hands the request and record to VistaImaging for import and shows its reply to the user
		// prefixed with "Message: ".
		rpcResponse = imaging.importVistaImage(request, claimAttachment);
		rpcResponse = "Message: " + rpcResponse;
		model.addObject("rpcResponse", rpcResponse);
		
		return model;
	}
	
	@RequestMapping(value = "/viewClaimAttachment", method = RequestMethod.GET)
	public ResponseEntity viewClaimAttachment(HttpServletRequest request,
			HttpServletResponse response) throws Exception
	{
		FileUtils fileUtils = new FileUtils();
		Integer claimAttachmentId = Integer.parseInt(request.getParameter("id"));
		// The folder comes from the "ars.server.save.location" property; failures while parsing
		// the id or reading properties propagate out of the method instead of becoming a 404.
		String folderName = FileUtils.readPropertiesFile().getProperty("ars.server.save.location");
		
		ClaimAttachments claimAttachment = claimAttachmentsDao.get(claimAttachmentId);
		if(listClaimAttachments == null)
		{
			listClaimAttachments = claimAttachmentsDao.list();
		}
		try
		{
			// Any exception while streaming the attachment into the response is logged and
			// answered with 404 NOT_FOUND.
			fileUtils.openAttachment(request, response, claimAttachment, folderName);
			return new ResponseEntity(HttpStatus.OK);
		}
		catch (Exception e)
		{
			errorLogger.error("Exception thrown when opening attachment : " + e.getMessage());
			return new ResponseEntity(HttpStatus.NOT_FOUND);
		}
	}
	
	@RequestMapping(value = "/listUserAuthorization", method = RequestMethod.GET)
	public ModelAndView listUserAuthorization(@ModelAttribute UserAuthorization userAuthorization)
	{
		// The list is loaded before the authorization check and added to the model in both cases.
		listUserAuthorization = userAuthorizationDao.list();
		ModelAndView model = new ModelAndView("ListUserAuthorization");
		model.addObject("listUserAuthorization", listUserAuthorization);
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		model.setViewName("ListUserAuthorization");
		return model;
	}
	
	@RequestMapping(value = "/addUserAuthorization", method = RequestMethod.GET)
	public ModelAndView addUserAuthorization(@ModelAttribute UserAuthorization userAuthorization)
	{
		ModelAndView model = new ModelAndView("ListUserAuthorization");
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		// These null checks only print a message; execution goes on to saveOrUpdate either way.
		if(userAuthorizationDao == null)
		{
			System.out.println("userAuthorizationDao is NULL");
		}
		
		if(userAuthorization == null)
		{
			System.out.println("userAuthorization is NULL");
		}
		// The bound object is saved through the same saveOrUpdate call as saveUserAuthorization,
		// but from a GET request.
		userAuthorizationDao.saveOrUpdate(userAuthorization);
		listUserAuthorization = userAuthorizationDao.list();
		model.addObject("listUserAuthorization", listUserAuthorization);
		model.setViewName("ListUserAuthorization");
		return model;
	}
	
	@RequestMapping(value = "/newUserAuthorization", method = RequestMethod.GET)
	public ModelAndView newUserAuthorization(ModelAndView model)
	{
		// Supplies an empty UserAuthorization as the form object named "UserAuthorization".
		UserAuthorization userAuthorization = new UserAuthorization();
		model.addObject("UserAuthorization", userAuthorization);
		model.setViewName("UserAuthorizationForm");
		return model;
	}
	
	@RequestMapping(value = "/editUserAuthorization", method = RequestMethod.GET)
	public ModelAndView editUserAuthorization(HttpServletRequest request)
	{
		// The id parameter is a user id string, not a number, and the record is looked up before
		// the authorization check.
		String userId = request.getParameter("id");
		UserAuthorization userAuthorization = userAuthorizationDao.getUserAuth(userId);
		ModelAndView model = new ModelAndView("EditUserAuthorizationForm");
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		model.addObject("UserAuthorization", userAuthorization);
		model.setViewName("EditUserAuthorizationForm");
		return model;
	}
	
	@RequestMapping(value = "/deleteUserAuthorization", method = RequestMethod.GET)
	public ModelAndView deleteUserAuthorization(HttpServletRequest request)
	{
		ModelAndView model = new ModelAndView("ListUserAuthorization");
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		String userId = request.getParameter("id");
		// Deletes by user id string and then reloads the whole authorization list.
		userAuthorizationDao.delete(userId);
		listUserAuthorization = userAuthorizationDao.list();
		model.addObject("listUserAuthorization", listUserAuthorization);
		model.setViewName("ListUserAuthorization");
		return model;
	}
	
	@RequestMapping(value = "/saveUserAuthorization", method = RequestMethod.POST)
	public ModelAndView saveUserAuthorization(@ModelAttribute UserAuthorization userAuthorization)
	{
		ModelAndView model = new ModelAndView("ListUserAuthorization");
		if(userAuth == null)
		{
			model.setViewName("anonymous");
			return model;
		}
		else
		{
			model = checkSecurity(model);
		}
		// Same steps as addUserAuthorization, but mapped to POST: save or update the bound record,
		// then reload the full list.
		userAuthorizationDao.saveOrUpdate(userAuthorization);
		listUserAuthorization = userAuthorizationDao.list();
		model.addObject("listUserAuthorization", listUserAuthorization);
		model.setViewName("ListUserAuthorization");
		return model;
	}
}
