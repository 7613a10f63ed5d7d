/*
 * Copies a classpath resource folder to disk. The public copy resolves the folder to a URI. A
 * plain directory is walked directly, while a jar is opened as a zip file system for the walk and
 * closed after it. The private copy walks the tree, creating each directory and copying each file
 * the target lacks.
 */
package com.raltelix.happyhud.file;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.stream.Stream;

/**
 * Copies a resource folder of the plugin jar (or of the classes folder) into a target folder.
 * Files the target already holds are never overwritten.
 */
public enum DirectoryCopyFileVisitor {
    INSTANCE;

    public void copy(String resourceDir, Path target) throws URISyntaxException, IOException {
        // getResource gives null for a folder that is not on the classpath, so this throws
        // NullPointerException.
        URI uri = DirectoryCopyFileVisitor.class.getClassLoader().getResource(resourceDir).toURI();
        if (!uri.getScheme().equals("jar")) {
            copy(Path.of(uri), target);
            return;
        }
        // Closing the jar file system here matters: newFileSystem throws
        // FileSystemAlreadyExistsException while the same jar is still open as one.
        try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
            copy(jar.getPath(resourceDir), target);
        }
    }

    private void copy(Path source, Path target) throws IOException {
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                // Going through toString lets a path from the jar file system resolve against a
                // target on the default file system; resolving the Path itself would throw
                // ProviderMismatchException.
                Path destination = target.resolve(source.relativize(path).toString());
                // Files.walk yields a directory before its contents, so a file's parent already
                // exists when it is copied.
                if (Files.isDirectory(path)) {
                    Files.createDirectories(destination);
                } else if (Files.notExists(destination)) {
                    Files.copy(path, destination);
                }
            }
        }
    }
}
