/*
 * Filters directory listings by name alone; the directory argument is ignored and the prefix match
 * is case-sensitive.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 缓存文件过滤器，只接受以"cache_"开头的文件名
 */
class  CacheFileFilter implements FilenameFilter {

  @Override
  public boolean accept(File file, String filename) {
    return filename.startsWith("cache_");
  }

}
