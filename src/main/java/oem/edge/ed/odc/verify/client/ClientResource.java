package oem.edge.ed.odc.verify.client;

import com.ibm.as400.webaccess.common.ConfigSection;

import java.awt.Cursor;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JOptionPane;

/*
 * Keeps tabs on various items across the GUI and across tabs.
 *
 */
public class ClientResource {
  /**
   * Values in milliseconds: 300000 is five minutes in total and 5000 is five seconds per wait,
   * which allows 60 waits.
   */
  public static long TOTAL_WAIT_IN_MILLIS = 300000;
  public static long WAIT_IN_MILLIS = 5000;

  /**
   * Name of client configuration file
   */
  public static String CLIENT_PARMS_FILE = "ClientGUI.parms";
  public static String DESIGN_DIR = "design";
  public static String TST_DIR = "testcases";
  public static String SIMCFG_DIR = "simcfg";

  /**
   * Prefix to apply to section names
   */
  public static String PROJECT_PREFIX = "PROJECT_";
  /**
   * Section names are these prefixes plus the element name, so project "p" lives in section
   * "PROJECT_p"; readConfigs and updateSections recognise sections by these prefixes.
   */
  public static String MODEL_PREFIX = "MODEL_";
  public static String CONFIG_PREFIX = "CONFIG_";

  /**
   * Defines local directory for a given project
   */
  public static String K_PROJECT_DIR = "PROJECT_DIR";

  /**
   * Defines model being used for current project
   */
  public static String K_MODEL = "MODEL";

  /**
   * A comma separated Defines rtxs available for current project
   */
  public static String K_VALID_RTXS = "VALID_RTXS";

  /**
   * A comma separated Defines models available for current project
   */
  public static String K_VALID_MODELS = "VALID_MODELS";

  /**
   * Defines directory for verif testcases
   */
  public static String K_TST_DIR = "TST_DIR";

  /**
   * Defines directory for verif project
   */
  public static String K_MODEL_DIR = "MODEL_DIR";

  /**
   * Config being used for current model
   */
  public static String K_CONFIG = "CONFIG";

  /**
   * Defines directory for HDL files
   */
  public static String K_DESIGN_DIR = "DESIGN_DIR";

  /**
   * Defines directory config files (i.e. parms)
   */
  public static String K_SIMCFG_DIR = "SIMCFG_DIR";

  /**
   * RTX to be used for this config
   */
  public static String K_RTX_NAME = "RTX_NAME";
  /**
   * Keys for difference components in a config
   */
  public static String K_PARM_FILE = "PARM_FILE";
  public static String K_FACS_FILE = "FACS_FILE";
  public static String K_STKS_FILE = "STICKS_FILE";
  public static String K_CTRL_FILE = "CONTROL_FILE";
  public static String K_RESET_FILE = "RESET_FILE";

  // All of the VER A projects
  public ProjElementVector projects = new ProjElementVector();

  /**
   * Pointer to verification client frame
   */
  private VerificationClient ourFrame;

  /**
   * Allows easy access to client configuration file
   */
  private ClientConfigFile configFile;

  /**
   * Log file for errors.
   */
  private TextFile logFile = new TextFile();

  /**
   * Dropbox, created on first use
   */
  private VerificationDropbox verificationDB;
  /**
   * Keep track of when cursor best changed back/forth
   */
  private int busyCursor;

  /**
   * Creates the resource holder for the given client frame
   * @param ourFrame The verification client frame
   */
  public ClientResource(VerificationClient ourFrame) {
    this.ourFrame = ourFrame;

  } // constructor
  /**
   * Gets the vector containing the project objects
   * @return vector of project objects
   */
  public ProjElementVector getProjects() {
    return this.projects;
  }

  /**
   * Gets the main VER A client frame
   * @return ClientFrame holds the class information
   */
  public VerificationClient getVerClient() {
    return ourFrame;
  }

  /**
   * Gets the Dropbox for keeping the currant project verification database
   * up to date.
   * @return dropbox
   */

  public VerificationDropbox getDropbox() {
    // Created on first call and reused afterwards.
    if (verificationDB == null) {
      verificationDB = new VerificationDropbox(this, ourFrame);
    }
    return verificationDB;
  }
  /**
   * This method returns the current opened project
   * @return project element containing information about particular device
   */
  public ClientProject getCurrentProject() {
    return (ClientProject)projects.getCurrent();
  }

  public ClientModel getCurrentModel() {
    // Null when no project is current.
    if (getCurrentProject() != null) {
      return (ClientModel)getCurrentProject().getModels().getCurrent();
    }
    return null;
  }

  public ClientConfigFile getClientConfigFile() {
    // Created on first call and reused afterwards, so all sections read and written here belong to
    // one file object.
    if (configFile == null) {
      configFile = new ClientConfigFile();
    }
    return configFile;
  }

  public String getCurrentProjFromFile() {
    return getClientConfigFile().getProperty(ClientConfigFile.MAIN_SECTION, ClientConfigFile.K_CURRENT_PROJECT);
  }

  public String getCurrentModelFromFile(String projName) {
    return getClientConfigFile().getProperty(getProjectSection(projName), K_MODEL);
  }

  public String getCurrentConfigFromFile(String modelName) {
    return getClientConfigFile().getProperty(getModelSection(modelName), K_CONFIG);
  }

  /**
   * Gets the log file information
   * @return file containing log information
   */
  public TextFile getLogFile() {
    return logFile;
  }

  /**
   * Fires up the text log file
   */
  public void setupLogFile() {
    // Set up the log file
    if (getCurrentProject() != null && getCurrentProject().getCurrentModel() != null) {
      // The log goes to log.txt in the client home directory and is set up only once a current
      // project with a current model exists.
      logFile.setup(getClientConfigFile().getHomeDir(), "log.txt", false, true);
    }
  }

  public void initializeCurrents() {
    String projName;

    ///////////////////////////////////////////////////////////////////////////
    // See if current project exists in obj. If not, make first current obj.
    ///////////////////////////////////////////////////////////////////////////
    projName = getCurrentProjFromFile();
    if (projects.size() == 0) {
      VerificationException.handleException(new Throwable("No projects exist!"));
    }
    // A stored project name that no longer exists, or an empty one, falls back to the first
    // project.
    if (!projects.isExist(projName) || projName.length() == 0) {
      projName = projects.getName(0);
    }
    makeProjectCurrent(projName);


    ///////////////////////////////////////////////////////////////////////////
    // Initialize all the current model and configurations
    ///////////////////////////////////////////////////////////////////////////
    for (int i = 0; i < projects.size(); i++) {
      ClientProject project = (ClientProject)projects.get(i);
      String modelName = getCurrentModelFromFile(project.getName());
      if (project.getModels().size() == 0) {
        VerificationException.handleException(new Throwable("No models exist!"));
      }
      if (!project.getModels().isExist(modelName) || modelName.length() == 0) {
        modelName = project.getModels().getName(0);
      }
      // false is passed as the addConfigsToFile flag, so values already in the model section are
      // not overwritten.
      makeModelCurrent(project.getName(), modelName, false);


      for (int j = 0; j < project.getModels().size(); j++) {
        ClientModel model = (ClientModel)project.getModels().get(j);
        String configName = getCurrentConfigFromFile(model.getName());
        // Only a missing or empty name is replaced here; a stored name the model no longer has, or
        // an empty name for a model without configs, is left for makeConfigCurrent to resolve.
        if ((configName == null || configName.length() == 0) &&
            model.getConfigs().size() > 0) {
          configName = model.getConfigs().getName(0);
        }
        makeConfigCurrent(project.getName(), model.getName(), configName);
      }
    }
  }

  /**
   * This class will validate that the configuration names are valid for
   * this project in terms of the rtx and models they can fit into.
   * @return A vector containing all of the configs that have been selected
   */
  public ProjElementVector validateCfgs(ProjElementVector rtxs,
                                        ProjElementVector cfgs) {
    ProjElementVector validCfgs = new ProjElementVector();
    for (int i = 0; i < cfgs.size(); i++) {
      ClientConfig cfg = (ClientConfig)cfgs.elementAt(i);
      // A config is kept when its RTX name appears in rtxs; order is preserved.
      if (rtxs.isExist(cfg.getRTX())) {
        validCfgs.addElement(cfg);
      }
    }
    return validCfgs;
  }

  /**
   * This method will take all of the configs in the file and add them
   * to any of the models and projects
   *
   */
  public void addConfigsToProjects() {
    // Read all of the configs in the file and create objects from them.
    ProjElementVector vec = readConfigs();

    for (int i = 0; i < getProjects().size(); i++) {
      ClientProject proj = (ClientProject)getProjects().elementAt(i);

      for (int j = 0; j < proj.getModels().size(); j++) {
        ClientModel model = (ClientModel)proj.getModels().elementAt(j);
        getModelSection(model.getName());
        // Every config read from the file is offered to every model of every project; the model
        // section is ensured first so updateSections below also visits it.
        model.addConfigs(vec);
      }
    }
    // Sections are then rechecked against the loaded projects and models, with overwriting on for
    // model sections.
    updateSections();
    return;
  }

  /**
   * This method will read each entry in the config file and create the
   * corresponding config object so that they can be added to the models of
   * each project
   * @return Vector contains all of the configs read from the file
   */
  public ProjElementVector readConfigs() {
    ProjElementVector configs = new ProjElementVector();
    Enumeration enu = getClientConfigFile().getSectionNames();
    while (enu.hasMoreElements()) {
      String section = (String) enu.nextElement();
      // Only sections starting with CONFIG_ are configs; the rest of the name is the config name,
      // so "CONFIG_fast" becomes config "fast".
      if (section.indexOf(CONFIG_PREFIX) == 0) {
        getClientConfigFile().getConfigSection(section);
        // Strip off the prefix to get the actual config name
        String configName = section.substring(CONFIG_PREFIX.length());
        String rtxName = getClientConfigFile().getProperty(section, K_RTX_NAME);
        ClientFile pFile = createLclClientFile(section, K_PARM_FILE);
        ClientFile cFile = createLclClientFile(section, K_CTRL_FILE);
        ClientFile fFile = createLclClientFile(section, K_FACS_FILE);
        ClientFile sFile = createLclClientFile(section, K_STKS_FILE);
        ClientFile rFile = createLclClientFile(section, K_RESET_FILE);
        configs.addElement(new ClientConfig(
            configName, rtxName, pFile, cFile, fFile, sFile, rFile));
      }
    }
    return configs;
  }

  /**
   * Makes the current config for the current project/model set
   * @param projectName The name of the project that will be changed
   * @param modelName The name of the model that will be changed
   * @param configName This is the name of the config being made current
   */
  public void makeConfigCurrent(String projectName, String modelName,
                                String configName) {
    String errStart = "Attempting to make config " + configName + " current for model " + modelName + " for project " + projectName;
    if (!projects.isExist(projectName)) {
      VerificationException.handleException(new Throwable(errStart + ", but project doesn't exist"));
    }

    ClientProject proj = (ClientProject)projects.get(projectName);
    if (!proj.getModels().isExist(modelName)) {
      VerificationException.handleException(new Throwable(errStart + ", but model doesn't exist"));
    }

    ClientModel model = (ClientModel)proj.getModels().get(modelName);
    // An unknown config name falls back to the model's first config; a model with none gets a new
    // config named "default" on the project's first RTX, so the project must list at least one
    // RTX.
    if (!model.getConfigs().isExist(configName)) {
      if (model.getConfigs().size() > 0) {
        configName = ( (ClientConfig)model.getConfigs().get(0)).getName();
      }
      else {
        // Create a default config file now.
        configName = "default";
        ClientConfig config = new ClientConfig(configName,
            proj.getRTXs().getName(0));
        ( (ClientModel) proj.getModels().get(modelName)).addConfig(config);
      }
    }
    model.getConfigs().setCurrent(configName);
    // The config section is rewritten from the config object each time it is made current, and the
    // model section then records it as the current config.
    createConfigSection(
        (ClientConfig) model.getConfigs().get(configName), projectName,
        modelName);

    ConfigSection section = getModelSection(modelName);
    getClientConfigFile().setProperty(section, K_CONFIG, configName);
    getClientConfigFile().save();
    return;
  }

  /**
   * Makes the current model for the current project set
   * @param projectName The name of the project that will be changed
   * @param modelName The name of the model that will be changed
   * @param addConfigsToFile Overwrite existing values in the model section
   */
  public void makeModelCurrent(String projectName, String modelName, boolean addConfigsToFile) {
    String errStart = "Attempting to make model " + modelName + " for project " + projectName;
    if (!projects.isExist(projectName)) {
      VerificationException.handleException(new Throwable(errStart + ", but project doesn't exist"));
    }

    ClientProject proj = (ClientProject)projects.get(projectName);
    if (!proj.getModels().isExist(modelName)) {
      VerificationException.handleException(new Throwable(errStart + ", but model doesn't exist"));
    }

    proj.getModels().setCurrent(modelName);
    updateModelSection(modelName, addConfigsToFile);
    getClientConfigFile().setProperty(getProjectSection(projectName), K_MODEL, modelName);
    getClientConfigFile().save();
    return;
  }

  /**
   * Makes the current project
   * @param projectName The name of the project that will be changed
   */
  public void makeProjectCurrent(String projectName) {
    if (projects.isExist(projectName)) {
      projects.setCurrent(projectName);

      ConfigSection section = getClientConfigFile().getConfigSection(
          ClientConfigFile.MAIN_SECTION);
      getClientConfigFile().setProperty(
          section, ClientConfigFile.K_CURRENT_PROJECT, projectName);
      getClientConfigFile().save();
      refreshTitle();
    }
    else {
      VerificationException.handleException(new Throwable("Attempting to make project " + projectName + " current but project doesn't exist"));
    }
  }

  /**
   * Goes through the sections associated with ClientResource and ensures
   * that all information is correct
   */
  public void updateSections() {
    Enumeration enu = getClientConfigFile().getSectionNames();
    while (enu.hasMoreElements()) {
      String section = (String) enu.nextElement();
      // indexOf(...) == 0 is a prefix test; CONFIG_ sections are left untouched here, and model
      // sections are refreshed with overwriting on.
      if (section.indexOf(PROJECT_PREFIX) == 0) {
        updateProjectSection(section.substring(PROJECT_PREFIX.length()));
      }
      else if (section.indexOf(MODEL_PREFIX) == 0) {
        updateModelSection(section.substring(MODEL_PREFIX.length()), true);
      }
    }
  }

  /**
   * Gets section associated with the specified project, if can't find one.
   * Create one
   * @param projectName Name of project for which section is being sought
   * @return Returns project section and creates new section if one doens't exist
   */
  public ConfigSection getProjectSection(String projectName) {
    return getSectionByName(PROJECT_PREFIX + projectName);
  }

  /**
   * Gets section associated with the specified model, if can't find one.
   * Create one
   * @param modelName Name of model for which section is being sought
   * @return Returns model section and creates new section if one doens't exist
   */
  public ConfigSection getModelSection(String modelName) {
    // Sections are keyed by name alone, "MODEL_" plus the model name, so models with the same name
    // in different projects share one section and one model directory.
    return getSectionByName(MODEL_PREFIX + modelName);
  }

  /**
   * Gets section associated with the specified config, if can't find one.
   * Create one
   * @param configName Name of config for which section is being sought
   * @return Returns config section and creates new section if one doens't exist
   */
  public ConfigSection getConfigSection(String configName) {
    return getSectionByName(CONFIG_PREFIX + configName);
  }

  /**
   * This method will return a section by its name. If it doesn't exist, it
   * will be created.
   * @return Section by given name
   */
  public ConfigSection getSectionByName(String name) {
    // A missing section is added and saved at once, so every section getter, including the
    // ...FromFile readers, can write the file.
    if (!getClientConfigFile().isSectionExist(name)) {
      ConfigSection section = new ConfigSection(name);
      getClientConfigFile().addSection(section);
      getClientConfigFile().save();
    }
    return getClientConfigFile().getConfigSection(name);
  }
  /**
   * Update section for given project, so that client parm section contains
   * correct information
   * @param projectName Name of project
   * @return Section updated
   */
  public ConfigSection updateProjectSection(String projectName) {
    // The section is fetched, and so created, before the project is looked up; for an unknown
    // project it is then removed, so the file ends without it.
    ConfigSection projectSection = getProjectSection(projectName);

    if (getProjects().isExist(projectName)) {
      ClientProject item = (ClientProject)getProjects().get(projectName);

      // Get the name of the model used
      String modelName = getClientConfigFile().getProperty(projectSection, K_MODEL);
      // A missing or stale model name falls back to the project's first model, or to an empty
      // value when the project has none.
      if (modelName == null || !item.getModels().isExist(modelName)) {
        if (item.getModels().size() > 0) {
          modelName = item.getModels().getName(0);
          getClientConfigFile().setProperty(projectSection, K_MODEL, modelName);
        }
        else {
          getClientConfigFile().setProperty(projectSection, K_MODEL, "");
        }
      }
      // Update the list of all of the available models
      getClientConfigFile().setProperty(projectSection, K_VALID_MODELS,
                                createCommaStr(item.getModels()));
      // Update list of all the avail RTXs
      getClientConfigFile().setProperty(projectSection, K_VALID_RTXS,
                                createCommaStr(item.getRTXs()));
      // These keep PROJECT_DIR and TST_DIR pointing at existing directories under the home
      // directory, resetting them to the project directory and its testcases subdirectory
      // otherwise.
      createLclProjSDirName(projectName, K_PROJECT_DIR, getProjectDir(projectName));
      createLclProjSDirName(projectName, K_TST_DIR, getProjectDir(projectName) + File.separator + TST_DIR);
    }
    else {
      // We don't know about this project, so get rid of it, if it even exists.
      getClientConfigFile().removeSection(projectSection);
    }

    getClientConfigFile().save();
    return projectSection;
  }

  /**
   * Update section for given model, so that client parm section contains
   * correct information
   * @param modelName Name of model
   * @param addConfigsToFile Overwrite existing values in the model section
   * @return Section updated
   */
  public ConfigSection updateModelSection(String modelName,
      boolean addConfigsToFile) {
    ConfigSection modelSection = null;

    boolean isValidModel = false;
    ProjectElement project = null;
    // The loop stops at the first project that lists the model, so project is that owner; when no
    // project lists it, project is left as the last one examined.
    for (int i = 0; i < getProjects().size(); i++) {
      project = (ProjectElement)getProjects().elementAt(i);
      if (((ClientProject)project).getModels().isExist(modelName)) {
        isValidModel = true;
        break;
      }
    }

    boolean modelExists = getClientConfigFile().isSectionExist(MODEL_PREFIX + modelName);

    // Model doesn't belong to any projects, so get rid of it.
    if (!isValidModel && modelExists) {
      getClientConfigFile().removeSection(MODEL_PREFIX + modelName);
    }

    else {
      modelSection = getModelSection(modelName);
      ConfigSection projectSection = getProjectSection(project.getName());

      // VALID_MODELS in the owning project's section is reparsed and the model appended if
      // missing, so the list only grows here; updateProjectSection rewrites it from the model
      // list.
      ProjElementVector models = createVectorFromCommaStr(getClientConfigFile().getProperty(projectSection, K_VALID_MODELS));
      if (!models.isExist(modelName)) {
        models.addElement(new ProjectElement(modelName));
        getClientConfigFile().setProperty(projectSection, K_VALID_MODELS, createCommaStr(models));
      }

      String modelDir = getModelDir(project.getName(), modelName);
      getClientConfigFile().setProperty(modelSection,
                                        K_MODEL_DIR, modelDir, addConfigsToFile);

      ClientModel model = (ClientModel)((ClientProject)project).getModels().get(modelName);
      String configName = getClientConfigFile().getProperty(modelSection, K_CONFIG);
      // The config name already in the file is kept unless overwriting is asked for or it names no
      // config of this model, and it is replaced only when the model has a current config.
      if (model != null && model.getConfigs().size() > 0 && model.getConfigs().getCurrentNdx() != -1) {
        if (addConfigsToFile || !model.getConfigs().isExist(configName)) {
          configName = model.getConfigs().getCurrentName();
        }
      }
      getClientConfigFile().setProperty(modelSection,
                                        K_CONFIG, configName, addConfigsToFile);
      getClientConfigFile().setProperty(modelSection,
                                        K_DESIGN_DIR, modelDir + File.separator + DESIGN_DIR, addConfigsToFile);
      getClientConfigFile().setProperty(modelSection,
                                        K_SIMCFG_DIR, modelDir + File.separator + SIMCFG_DIR, addConfigsToFile);

      createModelDirs(project.getName(), model.getName());
    }

    getClientConfigFile().save();
    return modelSection;
  }

  /**
   * This class will create a config section in the config file.
   * @param configObj Contains the pertinent info for the config
   * @param projectName The name of the current project
   * @param modelName The name of the current model to add to
   */
  public void createConfigSection(ClientConfig configObj, String projectName, String modelName) {
    // The project and model sections are ensured first; config sections are keyed by config name
    // alone, and every file field of configObj must be non-null because each is written through
    // toString.
    getProjectSection(projectName);
    getModelSection(modelName);
    ConfigSection configSection = getConfigSection(configObj.getName());
    getClientConfigFile().setProperty(configSection, K_RTX_NAME, configObj.rtxName);
    getClientConfigFile().setProperty(configSection, K_PARM_FILE, configObj.pFile.toString());
    getClientConfigFile().setProperty(configSection, K_CTRL_FILE, configObj.cFile.toString());
    getClientConfigFile().setProperty(configSection, K_FACS_FILE, configObj.fFile.toString());
    getClientConfigFile().setProperty(configSection, K_STKS_FILE, configObj.sFile.toString());
    getClientConfigFile().setProperty(configSection, K_RESET_FILE, configObj.rFile.toString());
    getClientConfigFile().save();
    return;
  }

  /**
   * Adds the project to this class
   * @param projectFile The file associated with this project
   * @param parm The parameter file associated with the project
   */
  public void addProject(VerificationPkgInfo projectFile, ParameterFile parm) {
    ClientProject project = new ClientProject(projectFile, parm, getDropbox());

    // If the project already exists, then get rid of it and add this one on.
    if (projects.isExist(project.getName())) {
      projects.remove(project.getName());
    }
    projects.add(project, false);
    updateProjectSection(project.getName());
    getClientConfigFile().save();

    // Update the directories for this model
    for (int i = 0; i < project.models.size(); i++) {
      ProjectElement element = (ClientModel)project.models.get(i);
      // Models are added without overwriting existing section values and their directories are
      // created; createDir asks the user before making each missing directory, so adding a project
      // can show dialogs.
      updateModelSection(element.getName(), false);
      getClientConfigFile().save();
      createModelDirs(project.getName(), element.getName());
    }
    return;
  }

  /**
   * Gets the project directory. If doesn't exist, update the section
   * accordingly. Priority is not the given name desired, but the section's
   * name.
   * @param projectName Name of project whose directory you want to get
   * @return String Name of directory requested
   */
  public String getProjectDir(String projectName) {
    ConfigSection projectSection = getProjectSection(projectName);
    String projectDir = getClientConfigFile().getProperty(projectSection, K_PROJECT_DIR);
    // The first lookup defaults the directory to the project name and saves it, so later calls
    // return the stored value.
    if (projectDir == null) {
      projectDir = projectName;
      getClientConfigFile().setProperty(projectSection, K_PROJECT_DIR, projectDir);
      getClientConfigFile().save();
    }
    return projectDir;
  }

  /**
   * Gets the model directory. If doesn't exist, update the section
   * accordingly. Priority is not the given name desired, but the section's
   * name.
   * @param projectName Name of project whose model you want
   * @param modelName Name of model for which directory is desired
   * @return String Name of directory requested
   */
  public String getModelDir(String projectName, String modelName) {
    String projectDir = getProjectDir(projectName);
    ConfigSection modelSection = getModelSection(modelName);
    String modelDir = getClientConfigFile().getProperty(modelSection, K_MODEL_DIR);
    // Defaults to the project directory plus the model name, so project directory "p" and model
    // "m" give "p/m" with "/" as separator, and the value is saved.
    if (modelDir == null) {
      modelDir = projectDir + File.separator + modelName;
      getClientConfigFile().setProperty(modelSection, K_MODEL_DIR, modelDir);
      getClientConfigFile().save();
    }
    return modelDir;
  }

  /**
   * Create the model and related directories for the given model. If they
   * exist already, then no need to recreate them.
   * @param projectName Name of project the model belongs to
   * @param modelName Name of model for which the directories are desired
   */
  public void createModelDirs(String projectName, String modelName) {
    String modelDir = getModelDir(projectName, modelName);
    // Each path is taken from the model section and resolved against the home directory; a missing
    // directory is created only if the user confirms.
    createDir(createLclMdlSDirName(modelName, K_MODEL_DIR, modelDir));
    createDir(createLclMdlSDirName(modelName, K_DESIGN_DIR,
                                   modelDir + File.separator + DESIGN_DIR));
    createDir(createLclMdlSDirName(modelName, K_SIMCFG_DIR,
                                   modelDir + File.separator + SIMCFG_DIR));
  }

  /**
   * Create the project and related directories for the given project.
   * If they exist already, then no need to recreate them.
   * @param projectName Name of project for which the directories are desired
   */
  public void createProjectDirs(String projectName) {
    String projectDir = getClientConfigFile().getProperty(
        getProjectSection(projectName), K_PROJECT_DIR);
    // Unlike getProjectDir, a missing PROJECT_DIR is defaulted here without being written to the
    // file.
    if (projectDir == null) {
      projectDir = projectName;
    }

    // The project directory is resolved against the home directory directly, while the testcase
    // directory goes through the stored TST_DIR value.
    createDir(getClientConfigFile().getHomeDir(), projectDir);
    createDir(createLclProjSDirName(projectName, K_TST_DIR,
                                    projectDir + File.separator + TST_DIR));
  }

  /**
   * This method is used to get a file properly formatted from the config file.
   * @param section Section where file info is located. The section must
   * already exist
   * @param key Key where to look for the information
   * @return Client file
   */
  public ClientFile createLclClientFile(String section, String key) {
    // A missing key yields an empty ClientFile; otherwise location information is stripped from
    // the stored value and the file is marked local.
    if (getClientConfigFile().getProperty(section, key) == null) {
      return new ClientFile();
    }
    String file = ClientFile.removeLocInfo(getClientConfigFile().getProperty(section, key));
    return new ClientFile(file, ClientFile.LOCAL_FILE);
  }

  /**
   * If directory doesn't exist then create, is very handy
   * @param dirName Name of directory to be created
   */
  public void createDir(String dirName) {
    // A null name is treated as empty.
    if (dirName == null) {
      dirName = "";
    }
    createDir(new File(dirName), true);
    return;
  }

  /**
   * Creates a directory based upon a home and alternate directory. Useful
   * when you need to add the projectDir to the localDir
   * @param localDir Local directory as represented in section will be added
   * to projectDir to create directory when they are different
   */
  private void createDir(String localDir, String dirName) {
    if (dirName == null) {
      dirName = "";
    }
    createDir(new File(localDir, dirName), true);
  }

  /**
   * Create the directory if it doesn't exist
   * @param dir Directory to be created
   * @param verify Verify if directory should be created
   */
  public void createDir(File dir, boolean verify) {
    if (dir.getAbsolutePath() == null) return;
    if (dir.isFile()) {
      dir = new File(dir.getPath());
    }
    // Existing directories are left alone; with verify set, answering No leaves the directory
    // absent, and mkdirs also creates missing parents.
    if (!dir.exists()) {
      int rc = JOptionPane.YES_OPTION;
      if (verify) {
        rc = JOptionPane.showConfirmDialog(null, "Directory " + dir.getAbsolutePath() + " does not exist, Create?",
                                           "Confirm create new directory", JOptionPane.YES_NO_OPTION);
      }
      if (rc == JOptionPane.YES_OPTION) {
        getLogFile().writeLine("Creating directory " + dir.getAbsolutePath());
        dir.mkdirs();
      }
    }
  }

  /**
   * Gets the directory where RTL is being pulled from for simulation
   * @return String with the local HDL directory
   */
  public String getLclHdlDir() {
    return getLclMdlSDir(getCurrentProject().getCurrentModel().getName(),
                             K_DESIGN_DIR, DESIGN_DIR);
  }

  /**
   * Gets the directory where simulation configuration files are located
   * @return String with the local parms directory
   */
  public String getLclCfgDir() {
    return getLclMdlSDir(getCurrentProject().getCurrentModel().getName(),
                             K_SIMCFG_DIR, SIMCFG_DIR);
  }

  /**
   * Gets the directory where the testcasees are located
   * @return String with the testcase directory
   */
  public String getLclTcDir() {
    // The default testcase path is built from the project name, not from a stored PROJECT_DIR.
    return getLclProjSDir(getCurrentProject().getName(),
                                K_TST_DIR, getCurrentProject().getName() + File.separator + TST_DIR);
  }

  /**
   * Gets the directory where model is located
   * @return String with the model directory
   */
  public String getLclMdlDir() {
    return getLclProjSDir(getCurrentProject().getName(),
                              K_MODEL_DIR, getModelDir(getCurrentProject().getName(),
      getCurrentProject().getCurrentModel().getName()));
  }

  /**
   * Gets the project home directory
   * @return String with the home directory for the project
   */
  public String getProjectHomeDir() {
    // Home directory and project name are concatenated with no separator added.
    return getClientConfigFile().getHomeDir() + getCurrentProject().getName();
  }

  /**
   * Gets the given project's home directory
   * @param projectName Project whose directory is desired
   * @return String with the home directory for the project
   */
  public String getProjectHomeDir(String projectName) {
    return getClientConfigFile().getHomeDir() + projectName;
  }

  /**
   * Creates the name of the directory for the given model
   * @param modelName Name of model which the directory is sought
   * @param key Key from which the information can be gotten
   * @return String with the directory name for the model
   */
  public String createLclMdlSDirName(String modelName, String key, String val) {
    return getDirName(getModelSection(modelName), key, val);
  }

  /**
   * Creates the name of the directory for the given project
   * @param projName Name of project which the directory is sought
   * @param key Key from which the information can be gotten
   * @return String with the directory name for the model
   */
  public String createLclProjSDirName(String projName, String key, String val) {
    return getDirName(getProjectSection(projName), key, val);
  }

  /**
   * Gets the given key's directory. If it doesn't exist then create it.
   * @param section Section to use when looking to key
   * @param key Key that contains directory information
   * @param val Name to set key to and return if no such key exists
   * @return String directory name for this section/key combo
   */
  public String getDirName(ConfigSection section, String key, String val) {
    // The stored value is a path relative to the client home directory. It is reset to val and
    // saved when it is missing or when home plus that value is not an existing directory, so a
    // moved or deleted directory quietly reverts to the default.
    String dir = getClientConfigFile().getProperty(section, key);
    if (dir == null || !new File(getClientConfigFile().getHomeDir(), dir).isDirectory()) {
      getClientConfigFile().setProperty(section, key, val);
      getClientConfigFile().save();

      // Now the field is set, so go out and get the real name
      dir = getClientConfigFile().getProperty(section, key);
    }
    // The check above uses new File(home, dir), but this joins by plain concatenation, so the two
    // agree only when the home directory ends with a separator; home "h/" and value "p/testcases"
    // give "h/p/testcases" either way.
    return getClientConfigFile().getHomeDir() + dir;
  }

  /**
   * Gets the given directory name for the specified model.
   * @param modelName Model's name whose directory is desired
   * @param key Key that is to be used when looking up directory information
   * @param defaultDir Default value for the directory
   * @return String with the directory name for the model
   */
  public String getLclMdlSDir(String modelName, String key, String defaultDir) {
    String dirName = createLclMdlSDirName(modelName, key, defaultDir);
    // When the resolved directory does not exist the user's home directory is returned instead of
    // a missing path.
    if (!new File(dirName).exists()) {
      dirName = System.getProperty("user.home");
    }
    return dirName;
  }

  /**
   * Gets the given directory name for the specified project.
   * @param projName Project's name whose directory is desired
   * @param key Key that is to be used when looking up directory information
   * @param defaultDir Default value for the directory
   * @return String with the directory name for the model
   */
  public String getLclProjSDir(String projName, String key, String defaultDir) {
    String dirName = createLclProjSDirName(projName, key, defaultDir);
    if (!new File(dirName).exists()) {
      dirName = System.getProperty("user.home");
    }
    return dirName;
  }

  /**
   * Refresh the title of the VER A client if the name of the project changes.
   */
  public void refreshTitle() {
    String title = ourFrame.getTitle();
    // Everything from the first " -" onward is dropped before the project name is appended, so
    // repeated calls replace the name instead of stacking it; a base title that itself contains "
    // -" is cut there too.
    int pos = title.indexOf(" -");
    if (pos != -1) {
      title = title.substring(0, pos);
    }
    // An empty project name leaves the bare base title; a current project must be set or this
    // throws.
    if (getCurrentProject().getName().length() > 0) {
      title += " - " + getCurrentProject().getName();
    }
    ourFrame.setTitle(title);
  }

  /**
   * Change cursor to busy...
   */
  public void busyCursor(boolean busy) {
    if (busy) {
      busyCursor++;
    }
    else {
      busyCursor--;
    }

    // The counter lets busy calls nest: the wait cursor stays until every busyCursor(true) is
    // matched by a busyCursor(false). An unmatched false drives the count below zero, and a later
    // true then leaves the cursor normal.
    if (busyCursor > 0) {
      ourFrame.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
      ourFrame.getGlassPane().setVisible(true);
    }
    else {
      ourFrame.getGlassPane().setVisible(false);
      ourFrame.getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * This method creates a comma separated string out of a vector.
   * @param vec Vector to be turned into a string
   * @return String that was created from vector
   */
  public String createCommaStr(ProjElementVector vec) {
    String str = "";
    // Names are joined without spaces: [a, b, c] gives "a,b,c" and an empty vector gives "". A
    // name containing a comma comes back as two entries when parsed by createVectorFromCommaStr.
    for (int i = 0; i < vec.size(); i++) {
      String description = vec.getName(i);
      str += description;
      if (i + 1 < vec.size()) {
        str += ",";
      }
    }
    return str;
  }

  /**
   * This method creates a project element vec out of a comma separated string
   * @param fromStr String to be turned into a vec
   * @return Vector that was created from vector
   */
  public ProjElementVector createVectorFromCommaStr(String fromStr) {
    ProjElementVector vec = new ProjElementVector();
    // A null string yields an empty vector.
    if (fromStr == null) {return vec;}

    // Entries are trimmed and split on every comma: "a, b" gives [a, b], "a,,b" gives [a, "", b],
    // and one trailing comma adds nothing, so "a," gives [a].
    while (fromStr.length() > 0) {
      int pos = fromStr.indexOf(',');
      if (pos != -1) {
        String str = fromStr.substring(0, pos).trim();
        vec.addElement(new ProjectElement(str));
        if (fromStr.length() >= (pos + 1)) {
          fromStr = fromStr.substring(pos + 1).trim();
        }
      }
      else {
        String str = fromStr.trim();
        vec.addElement(new ProjectElement(str));
        fromStr = "";
      }
    }
    return vec;
  }

  public String toString() {
    return projects.toString();
  }

} // end class
