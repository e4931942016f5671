/*
 * Keeps a process-wide static list of launchable installed apps and builds the intents used to
 * install, launch and uninstall packages. loadInstalledApps queries launcher activities, refills
 * appResources and records each package name's hashCode in installedHashes. isInstalled triggers
 * that load on first use, while addHash and removeHash keep the hash set current afterwards.
 * addAppIfMissing and loadAppResource build a single entry from PackageManager and append it only
 * when no entry has the same package name. The archive helpers read version and icon data from an
 * APK path without installing it, and only isInstalled and loadInstalledApps are synchronized on
 * the class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.jalvaza.store.model.AppResource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AppPackageUtil
{
    /**
     * Raw list of AppResource entries. loadInstalledApps clears and refills it, and
     * addAppIfMissing and loadAppResource append to it; other code reads it directly because it is
     * public.
     */
    public static ArrayList appResources = new ArrayList();
    private static float density = 0.0F;
    private static HashSet ignoredHashes = new HashSet();
    /**
     * Holds Integer hash codes of package names, not the names themselves, so a lookup succeeds
     * whenever a stored name has an equal String.hashCode value.
     */
    public static Set installedHashes = new HashSet();

    /**
     * Stays null until other code assigns it, and addResource and removeResource skip it while
     * null. Keys are Integer package-name hashes: put autoboxes and remove uses Integer.valueOf,
     * so both reach the same key.
     */
    public static HashMap resourceCache = null;

    /**
     * Builds an AppResource with the label, the icon, the package name as both pack name and
     * resource id, status 6 and the launcher activity class name in appTags. It then scans
     * appResources linearly and appends only when no entry has package name s, so repeated calls
     * for one package add it once.
     */
    public static void addAppIfMissing(Context context, String s)
    {
        PackageManager packagemanager = context.getPackageManager();
        PackageInfo packageinfo = null;
        try
        {
            packageinfo = packagemanager.getPackageInfo(s, 0);
        }
        catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        ApplicationInfo applicationinfo = packageinfo.applicationInfo;
        AppResource appresource = new AppResource();
        appresource.appName = applicationinfo.loadLabel(packagemanager).toString();
        appresource.icon = applicationinfo.loadIcon(packagemanager);
        appresource.appPackName = applicationinfo.packageName;
        appresource.appResourceId = applicationinfo.packageName;
        appresource.appStatus = 6;
        // appTags receives the launcher activity class name, or "" when the package has no
        // launcher activity.
        appresource.appTags = getLauncherActivity(context, applicationinfo.packageName);

        boolean flag = true;
        
        AppResource appresource1;
        for(Iterator iterator = appResources.iterator(); iterator.hasNext();)
        {
            appresource1 = (AppResource)iterator.next();
            // The comparison uses the argument s rather than the package name read back from
            // ApplicationInfo.
            if(appresource1.appPackName.equals(s))
            {
                flag = false;
                break;
            }
        }
        
        if(flag)
        {
            appResources.add(appresource);
        }
    }

    /**
     * Adds the autoboxed hashCode, the same form that isInstalled looks up; s must not be null.
     */
    public static void addHash(String s)
    {
        installedHashes.add(s.hashCode());
    }

    /**
     * Puts the permissions under the package-name hash when the cache exists, then always calls
     * recordAppDelete on the given database. removeResource undoes both steps.
     */
    public static void addResource(Context context, AppResource appresource, SQLiteDatabase sqlitedatabase)
    {
        if(resourceCache != null)
            resourceCache.put(appresource.appPackName.hashCode(), appresource.appPermissions);
        AppDataCache.getInstance(context).recordAppDelete(sqlitedatabase, appresource);
    }

    /**
     * The VIEW action with a file Uri and the APK MIME type routes the file to the system package
     * installer.
     */
    public static Intent createInstallIntent(File file)
    {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        return intent;
    }

    /**
     * Returns null unless both the package and class names are non-null and non-empty, so callers
     * must check for null. For example, ("a.b", "a.b.Main") yields a MAIN intent that targets
     * exactly that component.
     */
    public static Intent createLaunchIntent(String s, String s1)
    {
        Intent intent = null;
        if(s != null && !s.equals("") && s1 != null && !s1.equals(""))
        {
            Intent intent1 = new Intent("android.intent.action.MAIN");
            // FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-activity context.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent1.setClassName(s, s1);
            intent = intent1;
        }
        return intent;
    }

    public static Intent createUninstallIntent(String s)
    {
        // Produces a package: Uri such as package:a.b, which the DELETE action uses to ask the
        // system to uninstall that package.
        Uri uri = Uri.fromParts("package", s, null);
        return new Intent("android.intent.action.DELETE", uri);
    }

    /**
     * Throws NameNotFoundException when no installed package has name s.
     */
    public static Drawable getAppIcon(Context context, String s)
        throws android.content.pm.PackageManager.NameNotFoundException
    {
        return context.getPackageManager().getApplicationIcon(s);
    }

    public static PackageInfo getArchiveInfo(Context context, String s)
    {
        // getPackageArchiveInfo parses the APK at path s and returns null when the file cannot be
        // parsed. Callers below handle that null.
        return context.getPackageManager().getPackageArchiveInfo(s, 128);
    }

    public static Drawable getArchiveIcon(Context context, String s)
    {
        PackageManager packagemanager = context.getPackageManager();
        Drawable drawable = null;
        PackageInfo packageinfo = packagemanager.getPackageArchiveInfo(s, 128);
        
        if(packageinfo != null)
        {
            ApplicationInfo applicationinfo = packageinfo.applicationInfo;
            // Both source paths point at the archive so the icon resource is read from the APK
            // file itself. A package that is not installed has no other location to load it from.
            applicationinfo.sourceDir = s;
            applicationinfo.publicSourceDir = s;
            drawable = packagemanager.getApplicationIcon(applicationinfo);
        }
        return drawable;
    }

    /**
     * Returns 0 when the archive cannot be parsed.
     */
    public static int getArchiveVersionCode(Context context, File file)
    {
        PackageInfo packageinfo = getArchiveInfo(context, file.getAbsolutePath());
        int i = 0;
        if(packageinfo != null)
            i = packageinfo.versionCode;
        return i;
    }

    /**
     * Returns "" when the archive cannot be parsed or declares no versionName.
     */
    public static String getArchiveVersionName(Context context, File file)
    {
        PackageInfo packageinfo = getArchiveInfo(context, file.getAbsolutePath());
        String s = "";
        if(packageinfo != null)
        {
            s = "";
            if(packageinfo.versionName != null)
                s = packageinfo.versionName;
        }
        return s;
    }

    /**
     * Returns hash codes of packages that own a HOME activity, in the same hash form as
     * installedHashes. The do-while loop simply walks every result once.
     */
    public static Set getHomePackages(Context context)
    {
        // Also clears SharedLists.seenSet on every call.
        SharedLists.seenSet.clear();
        Set set = new HashSet();
        PackageManager packagemanager = context.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        Iterator iterator = packagemanager.queryIntentActivities(intent, 0x10000).iterator();
        
        do
        {
            
            if(!iterator.hasNext())
                break;
            ResolveInfo resolveinfo = (ResolveInfo)iterator.next();
            set.add(resolveinfo.activityInfo.packageName.hashCode());
        } while(true);
        
        return set;
    }

    public static String getInstalledVersionName(Context context, String packageName)
        throws android.content.pm.PackageManager.NameNotFoundException
    {
        // Throws NameNotFoundException for a package that is not installed; versionName itself may
        // be null.
        return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
    }

    /**
     * Restricts the LAUNCHER query to package s and returns the class name of the first match, or
     * "" when nothing matches.
     */
    public static String getLauncherActivity(Context context, String s)
    {
        Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setPackage(s);
        List list = context.getPackageManager().queryIntentActivities(intent, 0);
        String s1 = "";
        if(list != null)
        {
            s1 = "";
            if(list.size() > 0)
            {
                ResolveInfo resolveinfo = (ResolveInfo)list.iterator().next();
                s1 = "";
                if(resolveinfo != null)
                    s1 = resolveinfo.activityInfo.name;
            }
        }
        
        return s1;
    }

    public static int getInstalledVersionCode(Context context, String s)
        throws android.content.pm.PackageManager.NameNotFoundException
    {
        // Throws NameNotFoundException for a package that is not installed.
        return context.getPackageManager().getPackageInfo(s, 0).versionCode;
    }

    public static int getSelfVersionCode(Context context)
        throws android.content.pm.PackageManager.NameNotFoundException
    {
        // Reads this app's own version code by its package name.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    }

    /**
     * True when any of the five ModeFlags booleans is set, and false only when all five are clear.
     */
    public static boolean hasFlags()
    {
        boolean flag = true;
        if(!ModeFlags.fourth && !ModeFlags.fifth && !ModeFlags.third && !ModeFlags.first && !ModeFlags.second)
            flag = false;
        return flag;
    }

    /**
     * An empty hash set triggers a full load before the lookup. If the device has no launchable
     * app besides this one, the set stays empty and every call reloads.
     */
    public static synchronized boolean isInstalled(Context context, String s)
    {
        int j;
        if(installedHashes.size() == 0)
            loadInstalledApps(context);
        j = s.hashCode();
        
        return installedHashes.contains(j);
    }

    /**
     * Clears appResources but not installedHashes, so hashes of removed apps stay until removeHash
     * drops them. A package with several launcher activities passes through the loop once per
     * activity, and the set absorbs the repeated hash.
     */
    public static synchronized void loadInstalledApps(Context context)
    {
        PackageManager pm = context.getPackageManager();
        List list = queryLauncherApps(pm);
        appResources.clear();
        ResolveInfo info;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); )
        {
            info = (ResolveInfo)iterator.next();
            
            AppResource appres = new AppResource();
            appres.appPackName = info.activityInfo.packageName;
            // Skips this app's own package, so it never appears in appResources or
            // installedHashes.
            if(!appres.appPackName.equals(context.getPackageName()))
            {
                appres.appName = info.loadLabel(pm).toString();
                appres.icon = info.loadIcon(pm);
                appres.appResourceId = info.activityInfo.packageName;
                appres.appStatus = 6;
                appres.appTags = getLauncherActivity(context,info.activityInfo.packageName);
                try
                {
                    // When the lookup fails, appVersionCode keeps the value AppResource gives it
                    // by default.
                    appres.appVersionCode = getInstalledVersionCode(context, info.activityInfo.packageName);
                } catch (android.content.pm.PackageManager.NameNotFoundException e)
                {
                    new RuntimeException(e);
                }
                if(!appResources.contains(appres))
                    appResources.add(appres);
                installedHashes.add(info.activityInfo.packageName.hashCode());
            }
           
        }
        // Every load ends by setting AppConstants.downloadPaused.
        AppConstants.downloadPaused = true;
    }

    public static List queryLauncherApps(PackageManager packagemanager)
    {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        // Queries launcher activities across all packages; the result drives loadInstalledApps.
        return packagemanager.queryIntentActivities(intent, 32);
    }

    public static void removeHash(String s)
    {
        // Removes by the same hashCode form that addHash stores.
        installedHashes.remove(s.hashCode());
    }

    public static void removeResource(Context context, AppResource appresource, SQLiteDatabase sqlitedatabase)
    {
        // Integer.valueOf produces the same key that addResource's autoboxed put used.
        if(resourceCache != null)
            resourceCache.remove(Integer.valueOf(appresource.appPackName.hashCode()));
        AppDataCache.getInstance(context).deleteAppDeleteRecord(sqlitedatabase, appresource);
    }

    /**
     * Builds the same entry as addAppIfMissing and also returns it. When an entry for packageName
     * already exists, the returned object is not the one held in appResources.
     */
    public static AppResource loadAppResource(Context context,String packageName)
    {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try
        {
            info=pm.getPackageInfo(packageName,0);
        }
        catch(android.content.pm.PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        ApplicationInfo applicationinfo = info.applicationInfo;
        AppResource appresource = new AppResource();
        appresource.appName = applicationinfo.loadLabel(pm).toString();
        appresource.icon = applicationinfo.loadIcon(pm);
        appresource.appPackName = applicationinfo.packageName;
        appresource.appResourceId = applicationinfo.packageName;
        appresource.appStatus = 6;
        appresource.appTags = getLauncherActivity(context, applicationinfo.packageName);

        boolean flag = true;
        Iterator iterator = appResources.iterator();
        
        while(iterator.hasNext()) 
        {
            if(((AppResource)iterator.next()).appPackName.equals(packageName)) {
                flag = false;
                break;
            }
            
        }
        
        if(flag)
        {
            appResources.add(appresource);
        }
        return appresource;
    }
}
