/*
 * Stores and manages file attachments in MongoDB GridFS, tagging each file with its owning
 * document's id in the metadata. saveAttachments uploads each non-empty file part through
 * saveTempFile and returns pairs of form key and stored id. findByDocumentId builds a map from id
 * to Attachment, which both removal methods walk. removeAllByDocumentId deletes every file of a
 * document, while removeDeletedAttachments deletes only files no longer referenced by "file"
 * fields. The removal methods start their work asynchronously and return Unit, so callers cannot
 * wait for the deletes to finish.
 */
package services

import java.io.FileInputStream
import java.nio.file.Path
import java.time.{LocalDateTime, ZoneId}
import java.util.UUID

import javax.inject.Inject
import play.api.Logger
import play.modules.reactivemongo.ReactiveMongoApi
import reactivemongo.api.Cursor
import reactivemongo.api.bson.{BSONDocument, BSONString, BSONValue}
import reactivemongo.api.gridfs.ReadFile
import models.{Attachment, Section}
import models.types.FileParts

import scala.concurrent.{ExecutionContext, Future}
class AttachmentService @Inject() (val reactiveMongoApi: ReactiveMongoApi, implicit val ec: ExecutionContext) {

  private lazy val logger: Logger = Logger(this.getClass)

  def findByDocumentId(id: String): Future[Map[String, Attachment]] = {
    val selector = BSONDocument("metadata.document_id" -> id)
    reactiveMongoApi.asyncGridFS.flatMap {
      gridFS =>
        // Int.MaxValue loads every matching file into one list, and FailOnError fails the future
        // on any cursor error.
        gridFS.find(selector).collect[List](Int.MaxValue, Cursor.FailOnError[List[ReadFile[BSONValue, BSONDocument]]]()) map {
          files =>
            files.map {
              file =>
                // saveTempFile writes ids as BSONString UUIDs, and any other id type falls back to
                // toString so the map key is still a String.
                val fileId = file.id match {
                  case id: BSONString => id.value
                  case other => other.toString
                }
                fileId -> Attachment(fileId, file.filename, file.uploadDate, file.contentType, file.length)
            }.toMap
        }
    }
  }

  def findByDocumentIdAndId(docId: String, id: String) = {
    reactiveMongoApi.asyncGridFS.map {
      gridfs =>
        // Returns the unread cursor, and matching on both _id and document_id stops a file from
        // being reached through another document's id.
        val cursor = gridfs.find(BSONDocument("_id" -> id, "metadata.document_id" -> docId))
        cursor
    }
  }

  def saveAttachments(docId: String, maybeFileParts: FileParts):Future[Seq[(String, String)]] = {
    // When no file parts are given, the result is an already completed empty sequence.
    maybeFileParts map {
      fileParts =>
        // Parts whose filename is empty, such as a file input left blank, are skipped before
        // upload.
        val realFileParts = fileParts filter (_.filename.nonEmpty)
        Future.traverse(realFileParts) {
          filePart =>
            val contentType = filePart.contentType.getOrElse("application/octet-stream")
            saveTempFile(docId, filePart.ref.path, filePart.filename, contentType) map {
              resultId =>
                filePart.key -> resultId
            }
        }
    } getOrElse Future.successful(Seq.empty[(String, String)])
  }

  def saveTempFile(docId: String, tempFile: Path, fileName: String, contentType: String): Future[String]
  = reactiveMongoApi.asyncGridFS.flatMap {
    gridFS =>
      import reactivemongo.api.bson._
      val fileMetaData = gridFS.fileToSave(
        filename = Option(fileName),
        contentType = Option(contentType),
        uploadDate = Some(LocalDateTime.now.atZone(ZoneId.systemDefault).toInstant.toEpochMilli),
        metadata = BSONDocument("document_id" -> docId),
        id = BSONString(UUID.randomUUID.toString)
      )
      val is = new FileInputStream(tempFile.toFile)
      val res = gridFS.writeFromInputStream(fileMetaData, is)
      // The stream is closed once the write future completes, whether it succeeded or failed.
      res.andThen { case _ => is.close() } map {
        result =>
          logger.debug(s"Saved temp file ${tempFile.toString} as file $fileName, result " +
            s"${result}, id ${result.id}")
          // The cast holds because the id was set as a BSONString in fileToSave above.
          result.id.asInstanceOf[BSONString].value
      }
  }

  def removeAllByDocumentId(id: String): Unit = {
    findByDocumentId(id).map {
      atts =>
        atts.foreach {
          att =>
            logger.debug(s"Deleting attachment: ${
              att._2.filename
            }, ${
              att._1
            }")
            remove(att._1)
        }
    }
  }

  def remove(attId: String) = {
    reactiveMongoApi.asyncGridFS.flatMap(_.remove(BSONString(attId)))
  }

  def removeDeletedAttachments(id: String, sections: List[Section]): Unit = {
    logger.debug("About to remove deleted attachments")
    // Gathers the value of every field of kind "file" across all sections, and these values are
    // compared with the stored ids below.
    val attFieldValues: List[String] = for {
      section <- sections
      fieldGroup <- section.fieldgroups
      fieldRow <- fieldGroup.contents
      field <- fieldRow.fields if field.kind == "file"
    } yield field.value.asInstanceOf[String]
    val attIds = attFieldValues.filter(_.nonEmpty)
    findByDocumentId(id).map {
      atts =>
        atts.foreach {
          att =>
            // For example, if the store holds ids a and b but only a is still referenced, then b
            // is removed.
            if (!attIds.contains(att._1)) {
              logger.info(s"Attachment is deleted, removing from store: ${
                att._2.filename.getOrElse("")
              }, ${
                att._1
              }")
              remove(att._1)
            } else {
              logger.debug(s"Att is still here ${att._1}")
            }
        }
    }
    // This is logged right after the deletes are launched, before any of them has completed.
    logger.debug("Done launching attachment destroyers")
  }
}
