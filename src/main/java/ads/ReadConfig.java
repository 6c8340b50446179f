package ads;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The Config reads data from the confprop file and provide easy access to
 * configuration data
 **/

public class ReadConfig
{
   public static final String SERVER_IDENT = "SERVER";
   public static final String PORT_IDENT = "PORT";
   public static final String USER_IDENT = "USER";
   public static final String PWD_IDENT = "PWD";
   public static final String MAXCONN_IDENT = "MAXCONN";
   public static final String USEPOOL_IDENT = "USEPOOL";

   public static enum ADS_POOL_USAGE{NO_POOL, CONNECTION_POOL, SESSION_POOL}

   private String server;
   private int port;
   private String user;
   private String pwd;
   private int maxConn;
   private ADS_POOL_USAGE poolUse = ADS_POOL_USAGE.NO_POOL;

   private static ReadConfig config = null;

   /**
    * Map the pool property: "S" gives a session pool, "C" a connection pool,
    * anything else (or a missing value) no pool
    * 
    * @param aValue Value of the pool property
    */
   private static ADS_POOL_USAGE handlePoolProperty(String aValue){

      // Matching ignores case, so "s" and "S" both give SESSION_POOL; null gives NO_POOL.
      if( aValue != null ){
         if(aValue.equalsIgnoreCase("S")){
            return ADS_POOL_USAGE.SESSION_POOL;
         }else if(aValue.equalsIgnoreCase("C")){
            return ADS_POOL_USAGE.CONNECTION_POOL;
         }
      }

      return ADS_POOL_USAGE.NO_POOL;
   }

   /**
    * Load Propertyvalues from values
    * 
    * @param p Properties from confprop file
    */
   private static void loadProperties(Properties p){
      ReadConfig lConfig = new ReadConfig();

      lConfig.server = p.getProperty(SERVER_IDENT);
      // A missing or non-numeric PORT makes parseInt throw NumberFormatException, which is not an
      // IOException; the same holds for MAXCONN below. The shared config is then left as it was.
      lConfig.port = Integer.parseInt(p.getProperty(PORT_IDENT));
      lConfig.user = p.getProperty(USER_IDENT);
      lConfig.pwd = p.getProperty(PWD_IDENT);
      lConfig.maxConn = Integer.parseInt(p.getProperty(MAXCONN_IDENT));
      lConfig.poolUse = handlePoolProperty(p.getProperty(USEPOOL_IDENT));
      config = lConfig;
   }

   /**
    * Read the configfile
    * 
    * @return TRUE if properties could be read
    */
   public static boolean readConfigFile() throws java.io.IOException {

      // Once loaded, the shared config is kept, so later calls never reread the file.
      if (config != null){
         return true;
      }
      InputStream stream = null;
      Properties p = new Properties(); 

      try {
                 
         // A relative name, so the resource is looked up in this class's package (ads).
         stream = ReadConfig.class.getResourceAsStream("confprop");  
         p.load(stream);
         loadProperties(p);
         
      }catch (java.io.IOException ioe){
         throw ioe;
      }finally{
         if (stream!=null ) stream.close();
      }

      return true;
   }
   
   /**
    * Return the configdatastruct -- read configfile if this has not been done
    * 
    * @return Configdatastruct
    */
   private static  ReadConfig getConfig(){
      if( config == null ){
         try{
            readConfigFile();
         }catch(Exception e){
            throw new IllegalStateException("confprop could not be read", e);
         }
      }

      return config;
   }

   /**
    * Empty constructor
    */
   public ReadConfig(){
   }

   /**
    * This fills the static shared config that the getters read, not only this object.
    */
   public ReadConfig(Properties p){
      loadProperties(p);
   }

   public static String getServer(){
      return getConfig().server;
   }

   public static int getPort(){
      return getConfig().port;
   }

   public static String getUser(){
      return getConfig().user;
   }

   public static String getPwd(){
      return getConfig().pwd;
   }

   public static int getMaxConn(){
      return getConfig().maxConn;
   }
   
   public static ADS_POOL_USAGE getPoolUsage(){
      return getConfig().poolUse;
   }
}
