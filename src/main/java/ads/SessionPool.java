package ads;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import obvius.sys.Association;
import obvius.sys.Session;
import obvius.util.OInteger;

/**
 * Static pool of logged-in associations. sessionCount counts idle and handed-out sessions together
 * and is capped by MAXCONN.
 */
public class SessionPool{
   private static ArrayList sessionIdleList = new ArrayList();
   private static int sessionCount = 0;

   /**
    * Get an idle session otherwise create one
    * 
    * @return Null if not possible to get a new session o/w the new session
    */
   public static Association getSession()throws Exception{

      Association lAssoc;

      lAssoc = getIdleSession();
      if(lAssoc != null){
         return lAssoc;
      }

      // Create a new connection if limit has not been reached
      synchronized(SessionPool.class){
         // The slot is reserved under the lock before the slow login, so concurrent callers cannot
         // exceed MAXCONN. Null means the cap is reached.
         if(sessionCount >= ReadConfig.getMaxConn()){
            return null;
         }
         sessionCount++;
      }

      // Start a new connection
      lAssoc = createSession();

      // Give back the slot reserved above when the session could not be created or logged in.
      if(lAssoc == null){// Init error
         synchronized(SessionPool.class){
            sessionCount--;
         }
      }
      return lAssoc;
   }

   /**
    * Put the association back in the idle list.
    * @param assoc The association to release
    */
   public static void releaseSession(Association assoc) {
      if( assoc == null )
         return;
      
      synchronized( SessionPool.class ){
         // Only idle associations go back to the list; sessionCount is unchanged, and the
         // association is probed again before reuse.
         sessionIdleList.add(assoc);
      }
   }

   /**
    * FreeSession logs off an active session and removes it from the pool
    * 
    * @param assoc - ADS session to free
    */
   public static void freeSession(Association assoc)throws Exception
   {
      if( assoc == null )return;

      if( activeServer(assoc)){
         Logoff(assoc);
         clearAssociation(assoc);
         return;
      }
      // A dead association is released and uncounted too, as getIdleSession does.
      clearAssociation(assoc);
    }


   /** 
    * Create a new login connection
    * @return null if not possible else the new ADS association
    */
   private static Association createSession() throws Exception{

      Session lSess = new Session(ReadConfig.getServer(), ReadConfig.getPort());

      if( lSess.created() == false ){
         return null;
      }

      Association lAssoc = lSess.NewAssociation();
      if( Login(lAssoc, ReadConfig.getUser(), ReadConfig.getPwd()) ){
         return lAssoc;
      }
         
      // The failed login's session is released here; the slot is given back by getSession.
      lSess.release();
      lSess = null;
      return null;
   }

   /**
    * Get an idle association (one from the idle list)
    * @return null if no association can be gotten
    */
   private static Association getIdleSession() throws Exception{
      Association lAsso = null;

      while(true){
         
         synchronized( SessionPool.class ){
            lAsso = null;
            while( sessionIdleList.size() > 0 && (lAsso = (Association)sessionIdleList.remove(0)) == null);
         }

         // Null means the idle list is empty. A dead association is released and uncounted, then
         // the next idle one is tried.
         if( lAsso == null || activeServer(lAsso) )return lAsso;

         clearAssociation(lAsso);
      }
   }
   
   // Probe the server through the association to see if it still answers
   static private boolean activeServer(Association lAsso){
      boolean connAlive = true;
      
      try{
         // Any exception from the probe counts as a dead server.
         connAlive = lAsso.setupMethod("ORBPOSS") && lAsso.invokeMethod(false);
      }catch(Exception e){
         connAlive = false;
      }
      
      return connAlive;
   }
   
   static private void clearAssociation(Association lAsso){
      Session lSess = lAsso.getSession();
      if( lSess!=null )lSess.release();
      
      synchronized( SessionPool.class ){
         sessionCount--;
      }
   }

   // Send user and password as zero-terminated strings to the server
   private static boolean Login(Association assoc, String user, String pass){
        try{
                 int size = 0;
                 ByteArrayOutputStream fStream = new ByteArrayOutputStream();
                 fStream.write(user.getBytes());
                 fStream.write(0);
                 size = user.getBytes().length + 1;
                 fStream.write(pass.getBytes());
                 fStream.write(0);
                 // User "ab" and password "xyz" give 3 + 4 = 7, one terminator byte each.
                 size = size+pass.getBytes().length+1;
                 OInteger oLen = new OInteger(0);
                 return ADSWPStb.ADSWPUI(assoc, 0,size, fStream.toByteArray(), 0, oLen, fStream.toByteArray());
       }catch(Exception E){return false;}
   }

   private static void Logoff(Association assoc)
    {
        byte[] in = new byte[ADSWPStb.ADSWP_BUFFER_LEN];
        byte[] out = new byte[ADSWPStb.ADSWP_BUFFER_LEN];
        OInteger siz = new OInteger(0);
        try{
                 ADSWPStb.ADSWPCC(assoc, 0,0, in, 0, siz, out);
        }catch(Exception e){
        }
    }
}
